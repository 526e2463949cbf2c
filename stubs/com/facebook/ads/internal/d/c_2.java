package com.facebook.ads.internal.d;

/** Plain stand-in for Audience Network's ad flags: b is set once the ad is destroyed. */
public final class c_2 {
    public boolean b;
}
