/*
 * A RecyclerView that stops intercepting touches once a second finger goes down, so multi-finger
 * gestures reach the child views instead of scrolling the list. Both the dispatch and intercept
 * paths update a shared lock flag, which is cleared when the last finger lifts.
 */
package com.base.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用于预览类列表，多指触控时不拦截触摸事件
 */
public class PreviewRecyclerView extends RecyclerView {

    /**
     * Set by ACTION_POINTER_DOWN and cleared only by ACTION_UP; it stays set across
     * ACTION_POINTER_UP while any finger remains down.
     */
    private boolean isLock;

    public PreviewRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PreviewRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * While locked it returns false, so RecyclerView never takes over the gesture and the children
     * keep receiving the events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isLock = true;
                break;
            case MotionEvent.ACTION_UP:
                isLock = false;
                break;
        }
        if (isLock) {
            return false;
        } else {
            return super.onInterceptTouchEvent(e);
        }
    }

    /**
     * Every touch event passes through here before interception is decided, so the flag is already
     * up to date when onInterceptTouchEvent runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isLock = true;
                break;
            case MotionEvent.ACTION_UP:
                isLock = false;
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
