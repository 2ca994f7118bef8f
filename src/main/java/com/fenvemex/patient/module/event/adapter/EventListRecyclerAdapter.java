/*
 * Shows a list of Event items as rows with an icon, a title and a time, read from dataList by
 * position, and opens the event's detail screen when a row is tapped. The adapter is wrapped in an
 * LRecyclerViewAdapter. That wrapper must be passed in through setRvAdapter so click positions can
 * be mapped back to dataList indexes.
 */
package com.fenvemex.patient.module.event.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.media.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.event.detail.view.EventDetailActivity;
import com.fenvemex.patient.module.event.model.Event;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

import java.util.List;

public class EventListRecyclerAdapter extends BaseRecyclerAdapter<EventListRecyclerAdapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so the caller's later changes appear after a
     * notify.
     */
    private final List<Event> dataList;
    private LRecyclerViewAdapter rvAdapter;

    public EventListRecyclerAdapter(Context context, List<Event> dataList) {
        super(context);
        this.dataList = dataList;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Event getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder viewHolder, int position) {
        Event event = getItem(position);
        // context must be a BaseFrameActivity for the image loader cast to succeed.
        ImageLoader.with((BaseFrameActivity) context).load(event.getIcon()).into(viewHolder.img_icon);
        viewHolder.tv_title.setText(event.getTitle());
        viewHolder.tv_time.setText(event.getTime());
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_event_list;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_icon) ImageView img_icon;
        @BindView(R.id.tv_title) TextView tv_title;
        @BindView(R.id.tv_time) TextView tv_time;

        ViewHolder(View view) {
            super(view);
            view.setOnClickListener(view1 -> {
                // The raw adapter position goes through getRealPosition with rvAdapter before it
                // is used to index dataList.
                Event event = getItem(RefreshLoadMoreHelper.getInstance().getRealPosition(getAdapterPosition(), rvAdapter));
                EventDetailActivity.startActivity((BaseActivity) context, event);
            });
        }
    }
}
