package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.d.b_2;
import com.facebook.ads.internal.d.f;

/**
 * Plain stand-in for Audience Network's InterstitialAd (short name e), not rebuilt: a() loads it
 * at once; a.c is its listener and b the ad controller that the app's show goes through.
 */
public final class e {
    public final b_2 a;
    public final f b;

    public e(Context context, String placementId) {
        b = new f(context);
        a = b.e;
    }

    public void a() {
        b.load(this);
    }
}
