/*
 * Shows the two shared web views from MSettings in an overlay window above other apps while the
 * service runs, and mirrors that span in MSettings.CheckService.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube.Utils;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.LinearLayout;

// The floating player: one overlay window, the top web view (player) above the bottom one.
public class FloatingPlayerService extends Service {

    private LinearLayout floatingView;

    @Override
    public void onCreate() {
        super.onCreate();
        floatingView = new LinearLayout(this);
        floatingView.setOrientation(LinearLayout.VERTICAL);
        floatingView.addView(MSettings.webViewForFloatingTop);
        floatingView.addView(MSettings.webViewForFloatingBottom);
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays, and older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the window beneath, and adding the window needs
        // the draw-over-apps permission.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatingView, params);
        MSettings.CheckService = true;
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatingView);
        // The web views outlive the service and a view takes only one parent, so they are detached
        // here or the next onCreate's addView would throw.
        floatingView.removeAllViews();
        MSettings.CheckService = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
