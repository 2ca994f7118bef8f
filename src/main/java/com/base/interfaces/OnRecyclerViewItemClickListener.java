/*
 * Row tap callback; receiving the holder lets the listener read the row's current adapter
 * position.
 */
package com.base.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * 列表项点击回调，参数为被点击的 ViewHolder
 */
public interface OnRecyclerViewItemClickListener {

    void onItemClick(RecyclerView.ViewHolder holder);
}
