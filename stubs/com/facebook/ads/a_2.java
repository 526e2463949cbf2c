package com.facebook.ads;

/** Plain stand-in for Audience Network's AdError (short name a_2); m is its message. */
public final class a_2 {
    public final int code;
    public final String m;

    public a_2(int code, String message) {
        this.code = code;
        this.m = message;
    }
}
