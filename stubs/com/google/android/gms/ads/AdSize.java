package com.google.android.gms.ads;

/** Plain stand-in for AdMob's banner size; g is the size the viewer asks for. */
public final class AdSize {
    public static final AdSize g = new AdSize(320, 50);
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
