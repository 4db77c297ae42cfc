package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (ad services are not rebuilt here): a native ad's events.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
