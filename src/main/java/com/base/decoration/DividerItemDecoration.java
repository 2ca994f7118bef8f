/*
 * Spaces and paints a linear list. getItemOffsets puts a gap after each item, dividerHeight when
 * vertical and dividerWidth when horizontal, and onDraw recomputes those offsets for every visible
 * child to paint the divider into them. Orientation is read from a LinearLayoutManager, and any
 * other layout manager is treated as vertical. With includeEdge, the first item also gets a
 * leading gap and the last item keeps its trailing one. Nothing is drawn until setDivider is
 * called.
 */
package com.base.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表分割线：竖向列表用 dividerHeight，横向列表用 dividerWidth
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;
    /**
     * 首项之前、末项之后是否也留分割
     */
    private boolean includeEdge;

    public static DividerItemDecoration getDefault() {
        return new DividerItemDecoration();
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

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean isLast = position == state.getItemCount() - 1;
        int size = isVertical(parent) ? dividerHeight : dividerWidth;
        // Example with size 10 and three items. Without includeEdge, the (start, end) offsets are
        // (0,10), (0,10), (0,0). With includeEdge they are (10,10), (0,10), (0,10), so the outer
        // edges and every gap between items are 10 wide.
        int start = includeEdge && position == 0 ? size : 0;
        int end = includeEdge || !isLast ? size : 0;
        if (isVertical(parent)) {
            outRect.set(0, start, 0, end);
        } else {
            outRect.set(start, 0, end, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // Offsets are recomputed here rather than stored, so each painted strip covers exactly
            // the space that layout reserved for this child.
            getItemOffsets(offsets, child, parent, state);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (isVertical(parent)) {
                // In a vertical list the strips span only the child's own width, not its side
                // margins, and sit at the top and bottom of its decorated bounds.
                drawDivider(c, child.getLeft(), bounds.top, child.getRight(), bounds.top + offsets.top);
                drawDivider(c, child.getLeft(), bounds.bottom - offsets.bottom, child.getRight(), bounds.bottom);
            } else {
                // In a horizontal list the strips span the child's height and sit at the left and
                // right of its decorated bounds. Zero offsets produce empty rectangles, which
                // drawDivider skips.
                drawDivider(c, bounds.left, child.getTop(), bounds.left + offsets.left, child.getBottom());
                drawDivider(c, bounds.right - offsets.right, child.getTop(), bounds.right, child.getBottom());
            }
        }
    }

    private void drawDivider(Canvas c, int left, int top, int right, int bottom) {
        if (right > left && bottom > top) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
