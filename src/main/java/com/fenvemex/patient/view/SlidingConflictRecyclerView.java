/*
 * A RecyclerView that stops its ancestors from taking touch gestures whenever its own content can
 * scroll.
 */
package com.fenvemex.patient.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class SlidingConflictRecyclerView extends RecyclerView {

    public SlidingConflictRecyclerView(Context context) {
        super(context);
    }

    public SlidingConflictRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingConflictRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both directions are checked each way, so the list claims the gesture even when only
        // horizontal or only vertical scrolling is possible. When all content fits, ancestors may
        // still intercept.
        boolean horizontalCanScroll = canScrollHorizontally(-1)
                || canScrollHorizontally(1);
        boolean verticalCanScroll = canScrollVertically(-1)
                || canScrollVertically(1);
        if (horizontalCanScroll || verticalCanScroll) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The disallow request is made before normal dispatch, so ancestor interception is already
        // off for this same event.
        return super.dispatchTouchEvent(ev);
    }


}
