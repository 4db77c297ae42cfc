package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Audience Network stand-in (ad services are not rebuilt here): every load answers
 * "no fill" to the listener, later, on the main looper.
 */
abstract class NoFillAd implements Ad {
    AdListener adListener;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NoFillAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Drops the listener, so a pending answer is not delivered. */
    public void destroy() {
        adListener = null;
    }
}
