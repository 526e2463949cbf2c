package com.c.a.b.f;

import android.view.View;

/** Short name for Universal Image Loader's loading listener: a() started, a(View, reason) failed, b() complete. */
public interface c_2 {
    void a();

    void a(View view, com.c.a.b.a.b_2 failReason);

    void b();
}
