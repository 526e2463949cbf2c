package com.b.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Short name for android-async-http's response handler: a(body) success, a(retry) retry, a(status, body, error) failure. */
public abstract class c_2 extends AsyncHttpResponseHandler {
    public abstract void a(byte[] body);

    public abstract void a(int retryNo);

    public abstract void a(int statusCode, byte[] body, Throwable error);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
        a(body);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        a(statusCode, body, error);
    }

    @Override
    public final void onRetry(int retryNo) {
        a(retryNo);
    }
}
