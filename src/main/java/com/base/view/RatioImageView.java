/*
 * Image view whose height is derived from its measured width and the aspectX:aspectY ratio, 1:1 by
 * default, which overrides any height the parent offered. setAspectXY requests a layout so that
 * the next measure pass applies the new ratio.
 */
package com.base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按宽高比（aspectX:aspectY）由宽度决定高度的图片
 */
public class RatioImageView extends AppCompatImageView {
    private int aspectX = 1;
    private int aspectY = 1;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Multiplying before dividing keeps precision. For example, width 300 at 4:3 gives 300 * 3
        // / 4 = 225. aspectX must not be 0.
        setMeasuredDimension(width, width * aspectY / aspectX);
    }
}
