/*
 * Feeds a RecyclerView one row per element of a list the caller owns, and every row uses the
 * activity_base layout and a plain view holder. setView reads the item at the position it is
 * given.
 */
package com.fenvemex.patient.adapter;

import android.content.Context;
import android.view.View;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.R;

import java.util.List;

public class A_TempRecyclerAdapter extends BaseRecyclerAdapter<A_TempRecyclerAdapter.ViewHolder> {

    /**
     * Stored by reference, so changes the caller makes to the list show up after the adapter is
     * notified.
     */
    private final List<Object> dataList;

    public A_TempRecyclerAdapter(Context context, List<Object> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return dataList.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder viewHolder, int position) {

        getItem(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        // Every view type gets the same layout.
        return R.layout.activity_base;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
