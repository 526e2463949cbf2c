package com.squareup.picasso;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Stand-in for Picasso (its served build needs packages that are not served): hands the load on to Universal Image Loader. */
public final class Picasso {
    private static final Picasso instance = new Picasso();

    public static Picasso get() {
        return instance;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static final class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        /**
         * Ignores the callback; Picasso calls onSuccess or onError.
         */
        public void into(ImageView target, Callback callback) {
            ImageLoader.getInstance().displayImage(url, target);
        }
    }

    /** Picasso's load callback; the app passes none. */
    public interface Callback {
    }
}
