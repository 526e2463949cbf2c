package com.facebook.ads;

/**
 * Plain stand-in for Audience Network's interstitial listener (short name h): a(error) failed,
 * a() loaded, b() clicked, c() impression, e() displayed, f() dismissed.
 */
public interface h {
    void a(a_2 error);

    void a();

    void b();

    void c();

    void e();

    void f();
}
