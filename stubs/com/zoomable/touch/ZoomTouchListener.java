package com.zoomable.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/** Stand-in for the zoom library's touch listener: a pinch scales the touched view between 1x and 5x. */
public class ZoomTouchListener implements View.OnTouchListener {
    private final ScaleGestureDetector detector;
    private View target;
    private float scale = 1f;

    public ZoomTouchListener(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                scale = Math.max(1f, Math.min(scale * gesture.getScaleFactor(), 5f));
                target.setScaleX(scale);
                target.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        target = view;
        detector.onTouchEvent(event);
        return event.getPointerCount() > 1 || detector.isInProgress();
    }
}
