/*
 * Offers a singleton of RecyclerView helpers: one wires an item click listener into a
 * BaseRecyclerAdapter, the other jumps to a position. The RecyclerView overload reaches only the
 * adapter set at call time, so call it after setAdapter. Adapters of other types are ignored
 * without error.
 */
package com.base.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.interfaces.OnRecyclerViewItemClickListener;

/**
 * RecyclerView 帮助类
 */
public class RecyclerViewHelper {

    private static class InstanceHolder {
        private static final RecyclerViewHelper instance = new RecyclerViewHelper();
    }

    public static RecyclerViewHelper getInstance() {
        return InstanceHolder.instance;
    }

    private RecyclerViewHelper() {
    }

    /**
     * 列表项点击，回调被点击的 ViewHolder
     */
    public void setItemClickListener(BaseRecyclerAdapter adapter, OnRecyclerViewItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 设置到 RecyclerView 当前的 Adapter 上
     */
    public void setItemClickListener(RecyclerView recyclerView, OnRecyclerViewItemClickListener listener) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseRecyclerAdapter) {
            setItemClickListener((BaseRecyclerAdapter) adapter, listener);
        }
    }

    public void scrollToTop(RecyclerView recyclerView) {
        scrollToPosition(recyclerView, 0);
    }

    /**
     * 直接定位，目标项置于列表开头
     */
    public void scrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // scrollToPositionWithOffset with offset 0 places the item at the start of the list. Plain
        // scrollToPosition only scrolls until the item is visible, which may leave it at the far
        // end.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
