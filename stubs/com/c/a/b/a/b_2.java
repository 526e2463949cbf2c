package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Short name for Universal Image Loader's FailReason. Field a is its type: a I/O error, b decoding
 * error, c network denied, d out of memory, e unknown, in the library's order.
 */
public final class b_2 {
    public final FailType a;

    public b_2(FailReason reason) {
        a = FailType.values()[reason.getType().ordinal()];
    }

    public enum FailType {
        a, b, c, d, e
    }
}
