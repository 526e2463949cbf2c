/*
 * Lazy singleton wrapping one shared AsyncHttpClient that performs GET requests and hands each
 * successful response body to a ResponseListener as UTF-8 text.
 */
package belrenor.threeddrawingdesignideas.free.c;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public final class ApiClient {

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Headers are cleared first because the client is shared across calls; the listener runs only
     * on success, since the retry and failure callbacks do nothing.
     */
    public final void fetchText(final String url, final ResponseListener listener) {
        client.removeAllHeaders();
        client.get(url, new AsyncHttpResponseHandler() {
            public final void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
                try {
                    listener.onResponse(new String(response, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            public final void onRetry(final int i) {
            }

            public final void onFailure(final int statusCode, final Header[] headers, final byte[] bytes, final Throwable th) {
            }
        });
    }

    private static ApiClient instance;
    /**
     * One client instance is reused for every request made through the singleton.
     */
    private AsyncHttpClient client = new AsyncHttpClient();

}
