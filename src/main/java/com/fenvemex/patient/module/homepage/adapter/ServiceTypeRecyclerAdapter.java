/*
 * Shows one cell per service type, with its icon and name, straight from the list the caller owns.
 * Unlike the banner adapter, positions map one-to-one onto list indices, and changes to the
 * caller's list show only after notifyDataSetChanged.
 */
package com.fenvemex.patient.module.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.service.model.ServiceType;

import java.util.List;

/**
 * 服务大类型适配器
 */
public class ServiceTypeRecyclerAdapter extends BaseRecyclerAdapter<ServiceTypeRecyclerAdapter.ViewHolder> {

    private final List<ServiceType> data;

    public ServiceTypeRecyclerAdapter(Context context, List<ServiceType> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public ServiceType getItem(int position) {
        // There is no wrap-around here, so position must lie within the list's current size.
        return data.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        ServiceType item = getItem(position);
        // The adapter's context must be this app's BaseActivity for this cast to succeed.
        ImageLoader.with((BaseActivity) context)
                .load(item.getIcon())
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .isLoadOriginal(true)
                .into(holder.img_icon);

        holder.tv_title.setText(item.getName());
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_service_type;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;

        ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
