/*
 * Shows a com.facebook.ads native ad in native_ad_container and falls back to a GoogleBannerADs
 * banner in the same container when that ad fails. initView inflates layout_banner_ads_small,
 * binds the containers and calls Load at once, so both attribute constructors start a request
 * during construction. nativeAd holds the current ad between calls so that the next Load can
 * destroy it before building a new one.
 */
package com.google.service.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.service.R;
import com.google.service.ultis.GoogleBannerADs;

public class NativeExpressViews extends RelativeLayout {
    private Context mcontext;
    private LayoutInflater mInflater;
    private View view_ads;
    LinearLayout nativeAdContainer, content;

    NativeAd nativeAd;
    View adView;

    /**
     * Binds no views; initView must run before Load, because Load reads nativeAdContainer first.
     */
    public NativeExpressViews(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(context);

    }

    public NativeExpressViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public NativeExpressViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public void Load() {

        // Clears and destroys the previous ad so that repeated loads do not stack views in the
        // container or keep the old ad and its listener alive.
        nativeAdContainer.removeAllViews();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // A new NativeAd is built on each Load, with its placement id taken from the bannerid
        // string resource.
        nativeAd = new NativeAd(getContext(),mcontext.getResources().getString(R.string.bannerid));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The error path reuses the same container for a Google banner; only when that
                // also fails are content and the container both emptied.
                new GoogleBannerADs().Load(getContext(), nativeAdContainer, new GoogleBannerADs.Callback() {
                    @Override
                    public void OnSuccess() {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void OnFail() {
                        content.removeAllViews();
                        nativeAdContainer.removeAllViews();

                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.parseColor("#dddddd"));
                // render builds a HEIGHT_300 template view from the loaded ad on a light grey
                // background, and adView keeps the latest one.
                adView = NativeAdView.render(getContext(), nativeAd, NativeAdView.Type.HEIGHT_300, attributes);


                // Load empties the container before each request, so one rendered ad is added per
                // load.
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // loadAd returns at once, and the outcome arrives later through the listener set above.
        nativeAd.loadAd();

    }

    public void initView(AttributeSet attrs) {
        view_ads = mInflater.inflate(R.layout.layout_banner_ads_small, this, true);
        nativeAdContainer = view_ads.findViewById(R.id.native_ad_container);
        content = view_ads.findViewById(R.id.content);
        // Load runs as part of inflation, so each instance built through an attribute constructor
        // starts fetching an ad immediately.
        Load();


    }












}
