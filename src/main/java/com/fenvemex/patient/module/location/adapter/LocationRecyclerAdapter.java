/*
 * Adapter for a list of addresses that draws each as a row with name and detail text and a marker
 * for the selected entry. On every bind, both texts pass through
 * BaseUtils.getKeywordHighlightContent with the current keyword. Row layout and holder creation
 * come through BaseRecyclerAdapter hooks.
 */
package com.fenvemex.patient.module.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.Address;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.R;

import java.util.List;

public class LocationRecyclerAdapter extends BaseRecyclerAdapter<LocationRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so changes the caller makes to it show up on the
     * next bind.
     */
    private final List<Address> data;

    private LRecyclerViewAdapter rvAdapter;

    /**
     * setView reads this on every bind, so a new keyword affects rows only as they are rebound.
     */
    private String keyword;

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public LocationRecyclerAdapter(Context context, List<Address> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public Address getItem(int position) {
        return data.get(position);
    }

    @Override
    public LocationRecyclerAdapter.ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(LocationRecyclerAdapter.ViewHolder holder, int position) {
        Address item = getItem(position);
        // context is cast to BaseFrameActivity here, so the adapter must be built with such an
        // activity or binding throws ClassCastException.
        holder.tv_title.setText(BaseUtils.getKeywordHighlightContent((BaseFrameActivity)context, keyword, item.getName()));
        holder.tv_content.setText(BaseUtils.getKeywordHighlightContent((BaseFrameActivity)context, keyword, item.getDetail()));
        // INVISIBLE keeps the marker's space, so rows stay aligned whether selected or not.
        holder.layout_checked.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_location;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_content)
        TextView tv_content;

        @BindView(R.id.layout_checked)
        View layout_checked;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
