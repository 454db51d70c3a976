/*
 * Starts FloatingPlayerService from the stored context; FloatingApp keeps one instance, on the
 * application context, in MSettings.floaty.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube.Utils;

import android.content.Context;
import android.content.Intent;

public class Floaty {

    private final Context context;

    public Floaty(Context context) {
        this.context = context;
    }

    public void startService() {
        context.startService(new Intent(context, FloatingPlayerService.class));
    }
}
