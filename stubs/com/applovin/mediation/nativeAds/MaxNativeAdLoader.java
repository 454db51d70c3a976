// Stand-in for the AppLovin MAX ad SDK (an ad service, not served): a blank ad, nothing fetched.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    // Reports the given view loaded, as a blank ad under this loader's ad unit id.
    public void loadAd(MaxNativeAdView nativeAdView) {
        listener.onNativeAdLoaded(nativeAdView, () -> adUnitId);
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
