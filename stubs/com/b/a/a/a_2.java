package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

/** Short name for android-async-http's AsyncHttpClient: a(url, handler) is a GET. */
public class a_2 extends AsyncHttpClient {
    /** Sets the socket timeout, here to the library's default. */
    public void a() {
        setTimeout(DEFAULT_SOCKET_TIMEOUT);
    }

    public void a(String url, c_2 handler) {
        get(url, handler);
    }
}
