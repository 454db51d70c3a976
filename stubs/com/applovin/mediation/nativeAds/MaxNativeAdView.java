// Stand-in for the AppLovin MAX ad SDK (an ad service, not served): a blank ad, nothing fetched.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

// Holds the binder's layout, inflated.
public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this);
    }
}
