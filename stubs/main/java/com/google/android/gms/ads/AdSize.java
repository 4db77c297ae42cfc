package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): a banner size.
 */
public final class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize();
}
