/*
 * Builds one Audience Network interstitial per onLoad call, its placement id taken from the
 * interstitialid string resource, and reports through Callback. onSuccess fires right after the ad
 * is shown, onFail on an error, and onClose when the user dismisses it.
 */
package com.google.service.ultis;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.service.R;

/**
 * Loads an Audience Network interstitial and shows it once it has loaded.
 */
public class LoadFanAds {

    public void onLoad(Context context, final Callback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, context.getString(R.string.interstitialid));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.onClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                callback.onFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, so onSuccess arrives with the ad already on
                // screen; onClose follows only after it is dismissed.
                interstitialAd.show();
                callback.onSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous: onLoad returns at once and the listener methods above run
        // later.
        interstitialAd.loadAd();
    }

    public interface Callback {
        void onSuccess();

        void onFail();

        void onClose();
    }
}
