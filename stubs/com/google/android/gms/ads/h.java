package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for AdMob's InterstitialAd (short name h), not rebuilt: a load makes it ready at
 * once, and a show opens and closes it at once, so the listener's own reload runs.
 */
public final class h {
    public final Interstitial a = new Interstitial();

    public h(Context context) {
    }

    public void a(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        a.listener = listener;
    }

    public void a(c_2 request) {
        a.loaded = true;
        if (a.listener != null) {
            a.listener.onAdLoaded();
        }
    }

    public static final class Interstitial {
        String adUnitId;
        a_2 listener;
        boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }

        public void show() {
            loaded = false;
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        }
    }
}
