package com.iab.omid.library.applovin.internal;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.applovin.impl.d$$ExternalSyntheticApiModelOutline0;

import java.lang.ref.WeakReference;

/**
 * Single shared instance holding the last screen-off state (b) and keyguard-locked state (c_3).
 */
public class j {
    private static j d_2 = new j();
    private WeakReference<Context> a;
    private boolean b = false;
    private boolean c_3 = false;

    public static j b() {
        return d_2;
    }

    public void a() {
        // a(Context) must have run first; otherwise the field is null and this throws.
        Context context = a.get();
        boolean locked;
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
            if (Build.VERSION.SDK_INT >= 22) {
                locked = d$$ExternalSyntheticApiModelOutline0.m(keyguardManager);
            } else {
                locked = keyguardManager.inKeyguardRestrictedInputMode();
            }
            // The notification runs before c_3 is updated, so the comparison sees the previous
            // lock state.
            a(b, locked);
            c_3 = locked;
        }
    }

    public void a(Context context) {
        if (context != null) {
            a = new WeakReference<>(context);
            IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean screenOff;
                    if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                        screenOff = true;
                    } else if (!intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                        return;
                    } else {
                        screenOff = false;
                    }
                    // Same order as in a(): notify before storing b, so the change check compares
                    // against the old screen state.
                    j.this.a(screenOff, j.this.c_3);
                    j.this.b = screenOff;
                }
            }, intentFilter);
        }
    }

    // Notifies sessions only when the combined "screen off or locked" state changes
    public void a(boolean screenOff, boolean locked) {
        if ((locked || screenOff) == (this.c_3 || this.b)) {
            return;
        }
        for (com.iab.omid.library.applovin.adsession.a session : c.c().b()) {
            session.d().b(locked || screenOff);
        }
    }
}
