package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's ViewPager: shows the adapter's current page, turns it with a
 * horizontal swipe, and calls each listener in d with the new position on every page change.
 * setCurrentItem$2563266 is the obfuscated setCurrentItem that the app calls from its buttons.
 */
public class ViewPager extends FrameLayout {
    public List<e> d;
    private PagerAdapter adapter;
    private int current;
    private Object page;
    private final GestureDetector swipes = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }
            setCurrentItem$2563266(current + (velocityX < 0 ? 1 : -1));
            return true;
        }
    });

    public interface e {
        void a(int position);
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        current = 0;
        populate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem$2563266(item);
    }

    public void setCurrentItem$2563266(int item) {
        int position = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (position == current) {
            return;
        }
        current = position;
        populate();
        if (d != null) {
            for (e listener : new ArrayList<>(d)) {
                listener.a(position);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipes.onTouchEvent(event) || super.onTouchEvent(event);
    }

    void populate() {
        if (page != null) {
            adapter.a(this, page);
        }
        page = current < adapter.getCount() ? adapter.instantiateItem(this, current) : null;
    }
}
