package com.iab.omid.library.applovin.internal;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * Single shared instance holding the last screen-off and keyguard-locked states.
 */
public class j {
    private static j instance = new j();
    private WeakReference<Context> contextReference;
    private boolean isScreenOff = false;
    private boolean isLocked = false;

    public static j b() {
        return instance;
    }

    public void a() {
        // a(Context) must have run first; otherwise the field is null and this throws.
        Context context = contextReference.get();
        boolean locked;
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                locked = keyguardManager.isDeviceLocked();
            } else {
                locked = keyguardManager.inKeyguardRestrictedInputMode();
            }
            // The notification runs before isLocked is updated, so the comparison sees the
            // previous lock state.
            a(isScreenOff, locked);
            isLocked = locked;
        }
    }

    public void a(Context context) {
        if (context != null) {
            contextReference = new WeakReference<>(context);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean screenOff;
                    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                        screenOff = true;
                    } else if (!intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                        return;
                    } else {
                        screenOff = false;
                    }
                    // Same order as in a(): notify before storing isScreenOff, so the change check
                    // compares against the old screen state.
                    j.this.a(screenOff, j.this.isLocked);
                    j.this.isScreenOff = screenOff;
                }
            }, intentFilter);
        }
    }

    // Notifies sessions only when the combined "screen off or locked" state changes
    public void a(boolean screenOff, boolean locked) {
        if ((locked || screenOff) == (this.isLocked || this.isScreenOff)) {
            return;
        }
        for (com.iab.omid.library.applovin.adsession.a session : c.c().b()) {
            session.d().b(locked || screenOff);
        }
    }
}
