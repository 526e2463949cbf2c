package com.a.a;

import android.content.Context;

import com.zoomable.touch.ZoomTouchListener;

/** Stand-in for the viewer's pinch-zoom touch listener (short name b_2): the same pinch zoom as ZoomTouchListener. */
public class b_2 extends ZoomTouchListener {
    public b_2(Context context) {
        super(context);
    }
}
