/*
 * Runs once per process before any screen opens, filling MSettings with a Floaty on the
 * application context and two JavaScript-enabled web views that the service and screens share.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube.Utils;

import android.app.Application;
import android.webkit.WebView;

public class FloatingApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MSettings.floaty = new Floaty(this);
        MSettings.webViewForFloatingTop = createWebView();
        MSettings.webViewForFloatingBottom = createWebView();
        // Only the top view gets the bundled player page here.
        MSettings.webViewForFloatingTop.loadUrl("file:///android_asset/player.html");
    }

    private WebView createWebView() {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }
}
