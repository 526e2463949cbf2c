package com.facebook.ads.internal.d;

import android.content.Context;

import com.facebook.ads.e;

/**
 * Plain stand-in for Audience Network's ad controller: b its flags, c its context, d its state,
 * e the listener relay, f the presenter once one is made; a(code) reports an error.
 */
public final class f {
    public final c_2 b = new c_2();
    public final Context c;
    public final a_2 d = new a_2();
    public final b_2 e = new b_2();
    public d f;

    public f(Context context) {
        c = context;
    }

    public void load(e ad) {
        e.a(ad);
        f = null;
        d.a = a_2.a_3.LOADED;
        if (e.c != null) {
            e.c.a();
        }
    }

    public void a(int code) {
        if (e.c != null) {
            e.c.a(new com.facebook.ads.a_2(code, "Ad error " + code));
        }
    }
}
