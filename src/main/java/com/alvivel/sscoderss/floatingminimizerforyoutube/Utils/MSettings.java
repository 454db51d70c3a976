package com.alvivel.sscoderss.floatingminimizerforyoutube.Utils;

import android.webkit.WebView;

public class MSettings {
    // True while the floating player service runs.
    public static boolean CheckService = false;
    public static Floaty floaty;
    public static WebView webViewForFloatingTop;
    public static WebView webViewForFloatingBottom;
}
