/*
 * Spaces and paints a grid. getItemOffsets gives each cell a share of the column gap and a top gap
 * from the second row on, and onDraw fills those gaps with the divider drawable. The span count
 * comes from a GridLayoutManager; any other layout manager counts as one column. The column is
 * taken as position % spanCount, which matches the layout only while every item takes one span.
 * Nothing is drawn until setDivider is called, and both sizes start at 0.
 */
package com.base.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：列间 dividerWidth，行间 dividerHeight，不含外边缘
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;

    public static DividerGridItemDecoration getDefault() {
        return new DividerGridItemDecoration();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // 每列分摊列间距，使各列宽度相等
        int left = column * dividerWidth / spanCount;
        int right = dividerWidth - (column + 1) * dividerWidth / spanCount;
        // Only items in the first row get no top gap. There is never a bottom inset, so the last
        // row meets the list edge.
        int top = position >= spanCount ? dividerHeight : 0;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The three rectangles are the strip left of the child, the strip right of it, and the
            // strip above it, all within its decorated bounds. drawDivider skips any strip that is
            // empty, such as the zero left inset of column 0.
            drawDivider(c, bounds.left, bounds.top, child.getLeft(), bounds.bottom);
            drawDivider(c, child.getRight(), bounds.top, bounds.right, bounds.bottom);
            drawDivider(c, bounds.left, bounds.top, bounds.right, child.getTop());
        }
    }

    private void drawDivider(Canvas c, int left, int top, int right, int bottom) {
        if (right > left && bottom > top) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
