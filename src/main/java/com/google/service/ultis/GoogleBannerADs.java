/*
 * Loads one large banner ad into a container and passes its loaded, failed and closed events to a
 * Callback. The ad unit id comes from Prefs under "admob_key_banner", with a fixed default.
 * Exceptions while building the view are swallowed, and in that case the callback never fires.
 */
package com.google.service.ultis;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleBannerADs {

    public void Load(Context context, LinearLayout container, Callback callback){
        try{
            // Clearing first means repeated calls keep a single banner in the container.
            container.removeAllViews();
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(new Prefs(context).getString("admob_key_banner", "ADMOB_BANNER_UNIT_ID"));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Of the five listener events, only loaded, failed and closed reach the callback;
            // opened and left-application are ignored.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    callback.OnSuccess();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    callback.OnFail();
                }
                @Override
                public void onAdOpened() {
                }
                @Override
                public void onAdClosed() {
                    callback.onClose();
                }
                @Override
                public void onAdLeftApplication() {
                }
            });
            // The view is added right away, before the ad finishes loading, so the container holds
            // it even if loading later fails.
            container.addView(adView);
        }catch (Exception ignored){

        }
    }
    public interface Callback{
        void OnSuccess();
        void OnFail();
        void onClose();
    }
}
