package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Short name for Universal Image Loader's DisplayImageOptions. Its builder a_2 takes b (image for
 * an empty uri), c (image on fail), h (cache in memory), i (cache on disk), m (consider EXIF) and
 * q (displayer) as fields.
 */
public final class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class a_2 {
        public int b;
        public int c;
        public boolean h;
        public boolean i;
        public boolean m;
        public com.c.a.b.c.b_2 q;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public a_2 a(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public c_2 a() {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(b)
                    .showImageOnFail(c)
                    .cacheInMemory(h)
                    .cacheOnDisk(i)
                    .considerExifParams(m)
                    .bitmapConfig(bitmapConfig);
            if (q != null) {
                builder.displayer(q);
            }
            return new c_2(builder.build());
        }
    }
}
