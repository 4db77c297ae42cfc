package com.facebook;

/**
 * Stand-in for the Facebook sign-in and analytics SDK, which is not rebuilt here. Nothing
 * initialises it, so it answers that it is not initialised.
 */
public final class FacebookSdk {
    public static boolean isInitialized() {
        return false;
    }
}
