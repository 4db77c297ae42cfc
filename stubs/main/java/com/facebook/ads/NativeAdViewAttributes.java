package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (ad services are not rebuilt here): how a native ad is
 * drawn.
 */
public class NativeAdViewAttributes {
    public NativeAdViewAttributes setBackgroundColor(int backgroundColor) {
        return this;
    }
}
