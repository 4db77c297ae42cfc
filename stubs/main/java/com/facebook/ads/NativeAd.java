package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's native ad (ad services are not rebuilt here): every load
 * answers "no fill" to its listener, later, on the main looper.
 */
public class NativeAd extends NoFillAd {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }
}
