package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (ad services are not rebuilt here): an interstitial's
 * events.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
