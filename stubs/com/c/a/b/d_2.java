package com.c.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Short name for Universal Image Loader's ImageLoader; hands every call on to the served
 * library. Field b is the configuration it was initialised with.
 */
public final class d_2 {
    private static final d_2 instance = new d_2();
    public e_2 b;

    public static d_2 a() {
        return instance;
    }

    /** Initialises the loader; like the library, a second call keeps the first configuration. */
    public void a(e_2 configuration) {
        if (!ImageLoader.getInstance().isInited()) {
            b = configuration;
        }
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Throws unless the loader has been initialised. */
    public void b() {
        if (!ImageLoader.getInstance().isInited()) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }

    public void a(String uri, ImageView imageView, c_2 options, final com.c.a.b.f.c_2 listener, final com.c.a.b.f.b_2 progress) {
        ImageLoadingListener loadingListener = listener == null ? null : new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(view, new com.c.a.b.a.b_2(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.b();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
        ImageLoadingProgressListener progressListener = progress == null ? null : new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                progress.a(current, total);
            }
        };
        ImageLoader.getInstance().displayImage(uri, imageView, options.options, loadingListener, progressListener);
    }
}
