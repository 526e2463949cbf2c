package belrenor.threeddrawingdesignideas.free.c;

import com.b.a.a.c_2;

import java.io.UnsupportedEncodingException;

/**
 * Lazily created singleton that fetches a URL and passes the body on as text. The instance check
 * is not synchronized, so it should be called from one thread.
 */
public final class ApiClient {

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The listener is called only on success. Failures are not passed on, so a caller waiting for
     * a response gets nothing.
     */
    public final void fetchText(final String url, final ResponseListener listener) {
        client.a();
        client.a(url, new c_2() {
            // The body is decoded as UTF-8. A body in another charset would be garbled rather than
            // rejected.
            public final void a(final byte[] response) {
                try {
                    listener.onResponse(new String(response, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            public final void a(final int i) {
            }

            // This string is built and then dropped, so a failure leaves no trace beyond this
            // call.
            public final void a(final int statusCode, final byte[] bytes, final Throwable th) {
                new StringBuilder("onFailure status:").append(statusCode).append(" response:").append(bytes).append("e:").append(th);
            }
        });
    }

    private static ApiClient instance;
    private com.b.a.a.a_2 client = new com.b.a.a.a_2();

}
