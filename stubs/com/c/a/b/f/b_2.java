package com.c.a.b.f;

/** Short name for Universal Image Loader's progress listener: a(bytes so far, total bytes). */
public interface b_2 {
    void a(int current, int total);
}
