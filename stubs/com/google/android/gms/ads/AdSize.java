package com.google.android.gms.ads;

/** Plain stand-in for AdMob's banner size; SMART_BANNER spans the full width, 50 dp high. */
public final class AdSize {
    /**
     * This is fixed at 50 dp; the library's smart banner is 32, 50 or 90 dp, depending on screen
     * height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
