package com.facebook.ads.internal.d;

import android.content.Context;

/**
 * Plain stand-in for Audience Network's interstitial presenter: b is true while it can be shown;
 * b() shows it and closes it at once, so the listener's own reload runs.
 */
public final class d {
    public boolean b = true;
    private final b_2 relay;
    private final f controller;

    public d(b_2 relay, f controller, Context context) {
        this.relay = relay;
        this.controller = controller;
    }

    public void b() {
        if (!b) {
            return;
        }
        b = false;
        if (relay.c != null) {
            relay.c.e();
        }
        controller.d.a = a_2.a_3.CREATED;
        if (relay.c != null) {
            relay.c.f();
        }
    }
}
