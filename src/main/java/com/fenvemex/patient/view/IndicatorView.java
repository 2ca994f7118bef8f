/*
 * Draws count dots in a horizontally centered row, painting the one at selectedPosition in the
 * selected color and the rest in the normal color. count comes from the indicatorCount attribute
 * (default 0) or from setCount. Both setters invalidate so onDraw repaints with the new state.
 */
package com.fenvemex.patient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fenvemex.patient.R;

/**
 * 页面指示点：count个圆点水平居中排列，选中的一个高亮
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int colorNormal;
    private final int colorSelected;
    private int count;
    private int selectedPosition;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        count = typedArray.getInt(R.styleable.IndicatorView_indicatorCount, 0);
        typedArray.recycle();
        colorNormal = ContextCompat.getColor(context, R.color.main_line);
        colorSelected = ContextCompat.getColor(context, R.color.main);
    }

    public void setCount(int count) {
        this.count = count;
        // Moves a selection that falls past the new count back to 0, e.g. count 5 to 3 with
        // position 4 gives 0.
        if (selectedPosition >= count) {
            selectedPosition = 0;
        }
        invalidate();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Skips the redraw when nothing changed. No range check is made, so an out-of-range
        // position leaves every dot in the normal color.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns early when count is 0 or negative, which also keeps the divisor below from
        // turning negative.
        if (count <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // 点的直径取高度，点间距等于半个直径；宽度不够时缩小
        float diameter = Math.min(height, width / (count * 1.5f - 0.5f));
        float radius = diameter / 2;
        // Center-to-center distance is the diameter plus a half-diameter gap. The row is therefore
        // step*(count-1)+diameter = diameter*(1.5*count-0.5) wide, which is why that divisor fits
        // the row exactly into the width.
        float step = diameter * 1.5f;
        // Example: width 100, height 20, count 3 gives diameter min(20, 100/4)=20, radius 10 and
        // step 30. The row is 80 wide, so startX = paddingLeft+10+10 and the centers sit 20, 50
        // and 80 past paddingLeft.
        float startX = getPaddingLeft() + (width - (step * (count - 1) + diameter)) / 2 + radius;
        float centerY = getPaddingTop() + height / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selectedPosition ? colorSelected : colorNormal);
            canvas.drawCircle(startX + step * i, centerY, radius, paint);
        }
    }
}
