/*
 * Lists Rating entries as rows showing the level, time, text and service name. RatingHelper draws
 * the level into a container. When a rating has no written content, the row shows RatingHelper's
 * level-based text instead. Items are read by position straight from the list given to the
 * constructor.
 */
package com.fenvemex.patient.module.user.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.model.Rating;
import com.fenvemex.patient.module.order.utils.RatingHelper;

import java.util.List;

public class RatingListRecyclerAdapter extends BaseRecyclerAdapter<RatingListRecyclerAdapter.ViewHolder> {
    private final List<Rating> data;
    private LRecyclerViewAdapter rvAdapter;

    public RatingListRecyclerAdapter(Context context, List<Rating> data) {
        super(context);
        this.data = data;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public Rating getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return data.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Rating item = getItem(position);
        //get attribute
        int rating = item.getLevel();
        String desc = item.getContent();
        //set view
        RatingHelper.getInstance().refreshLevel(holder.layout_rating_level, rating);
        holder.tv_time.setText(item.getTime());
        // Written content is shown when present; otherwise the text comes from the level, so a
        // rating without comments still shows a description.
        if (!BaseUtils.isEmpty(desc)) {
            holder.tv_content.setText(desc);
        } else {
            // The adapter's context must be a BaseActivity for this cast to succeed.
            holder.tv_content.setText(RatingHelper.getInstance().getLevelState((BaseActivity) context, rating));
        }
        holder.tv_service.setText(item.getServiceName());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_rating_level)
        ViewGroup layout_rating_level;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_service)
        TextView tv_service;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_rating_list;
    }
}
