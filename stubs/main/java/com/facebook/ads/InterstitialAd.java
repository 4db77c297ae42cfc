package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's interstitial (ad services are not rebuilt here): every
 * load answers "no fill" to its listener, later, on the main looper, so nothing is ever shown.
 */
public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean show() {
        return false;
    }
}
