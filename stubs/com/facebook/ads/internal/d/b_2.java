package com.facebook.ads.internal.d;

import com.facebook.ads.e;
import com.facebook.ads.h;

/** Plain stand-in for Audience Network's listener relay: c is the app's listener, a(ad) the ad it speaks for. */
public final class b_2 {
    public h c;
    e ad;

    public void a(e ad) {
        this.ad = ad;
    }
}
