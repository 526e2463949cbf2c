package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Short name for Universal Image Loader's ImageLoaderConfiguration, built by a_2; n is its memory
 * cache (n.b() clears it) and o its disk cache (o.a() clears it), as the initialised loader holds them.
 */
public final class e_2 {
    final ImageLoaderConfiguration configuration;
    public final MemoryCache n = new MemoryCache();
    public final DiskCache o = new DiskCache();

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static final class a_2 {
        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public e_2 a() {
            return new e_2(builder.build());
        }
    }

    public static final class MemoryCache {
        public void b() {
            ImageLoader.getInstance().getMemoryCache().clear();
        }
    }

    public static final class DiskCache {
        public void a() {
            ImageLoader.getInstance().getDiskCache().clear();
        }
    }
}
