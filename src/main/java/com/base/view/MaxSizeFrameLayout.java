/*
 * Caps a FrameLayout's width and/or height at a fraction of the screen's width and height. The
 * screen size and the two ratios are read once in setup, from the MaxSizeView styleable attributes
 * with -1 as the default. On each measure pass, any enabled axis has its incoming measure spec
 * shrunk to that cap before FrameLayout measures its children. setRatioXY changes the ratios later
 * and forces a new layout pass.
 */
package com.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.base.R;
import com.base.utils.SizeUtils;

/**
 * 按屏幕宽高的比例限制最大尺寸的布局
 */
public class MaxSizeFrameLayout extends FrameLayout {


    /**
     * Fraction of the screen width used as the maximum width; -1 turns the width cap off.
     */
    private float ratioX;

    /**
     * Fraction of the screen height used as the maximum height; -1 turns the height cap off.
     */
    private float ratioY;

    /**
     * Read only in setup, so the caps keep using the screen size from when the view was
     * constructed.
     */
    private int SCREEN_WIDTH;
    private int SCREEN_HEIGHT;

    public MaxSizeFrameLayout(@NonNull Context context) {
        super(context);
        setup(null);
    }

    public MaxSizeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public MaxSizeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    private void setup(@Nullable AttributeSet attrs) {
        SCREEN_WIDTH = SizeUtils.getScreenWidth();
        SCREEN_HEIGHT = SizeUtils.getScreenHeight();

        // The one-argument constructor passes null attrs, so unless a theme supplies values the
        // getFloat defaults apply and both caps stay off.
        TypedArray typedArry = getContext().obtainStyledAttributes(attrs, R.styleable.MaxSizeView);
        ratioX = typedArry.getFloat(R.styleable.MaxSizeView_ratioX, -1f);
        ratioY = typedArry.getFloat(R.styleable.MaxSizeView_ratioY, -1f);
        typedArry.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with a screen width of 1080 and ratioX 0.5, maxSize is 540, so EXACTLY 800
        // becomes EXACTLY 540 and AT_MOST 1000 becomes AT_MOST 540. Any size already at or under
        // 540 passes through as it is.
        if (ratioX != -1) {
            int maxSize = (int) (SCREEN_WIDTH * ratioX);

            int specMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int specSize = View.MeasureSpec.getSize(widthMeasureSpec);
            if (specMode == View.MeasureSpec.EXACTLY) {
                if (specSize > maxSize) {
                    specSize = maxSize;
                }
            }
            if (specMode == View.MeasureSpec.UNSPECIFIED) {
                if (specSize > maxSize) {
                    specSize = maxSize;
                }
            }
            if (specMode == View.MeasureSpec.AT_MOST) {
                if (specSize > maxSize) {
                    specSize = maxSize;
                }
            }
            // Only the size is lowered and the original mode is kept, so an EXACTLY parent still
            // forces an exact (capped) size.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(specSize, specMode);
        }
        // Same clamping for height, using SCREEN_HEIGHT * ratioY; the two axes are capped
        // independently.
        if (ratioY != -1) {
            int maxSize = (int) (SCREEN_HEIGHT * ratioY);

            int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int specSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if (specMode == View.MeasureSpec.EXACTLY) {
                if (specSize > maxSize) {
                    specSize = maxSize;
                }
            }
            if (specMode == View.MeasureSpec.UNSPECIFIED) {
                if (specSize > maxSize) {
                    specSize = maxSize;
                }
            }
            if (specMode == View.MeasureSpec.AT_MOST) {
                if (specSize > maxSize) {
                    specSize = maxSize;
                }
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(specSize, specMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getRatioX() {
        return ratioX;
    }

    public float getRatioY() {
        return ratioY;
    }

    /**
     * Passing -1 for either ratio turns that axis off. requestLayout makes onMeasure run again so
     * the new caps take effect.
     */
    public void setRatioXY(float ratioX, float ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;

        requestLayout();
    }
}
