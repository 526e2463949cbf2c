package com.facebook.ads.internal.d;

/** Plain stand-in for Audience Network's ad state: a is the state, a(next, action) moves to it. */
public final class a_2 {
    public a_3 a = a_3.CREATED;

    /** Returns true, and stays, when the move is refused: only a loaded ad can be shown. */
    public boolean a(a_3 next, String action) {
        if (next == a_3.SHOWING && a != a_3.LOADED) {
            return true;
        }
        a = next;
        return false;
    }

    public enum a_3 {
        CREATED, LOADED, SHOWING
    }
}
