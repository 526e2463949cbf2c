package com.google.android.gms.ads;

/** Plain stand-in for AdMob's interstitial request (short name c_2), built by a_2. */
public final class c_2 {
    public static final class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
