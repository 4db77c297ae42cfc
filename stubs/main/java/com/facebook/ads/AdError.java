package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (ad services are not rebuilt here): why an ad failed.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
