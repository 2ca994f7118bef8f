/*
 * Renders a list of dates with one text item each. The selected Time gets the checked background
 * and main colour, and every other date gets the unchecked style. It only reads the selected flag;
 * which date is selected is set elsewhere on the shared list.
 */
package com.fenvemex.patient.module.order.time.adapter;

import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.time.model.Time;

import java.util.List;

/**
 * 预约日期列表适配器，选中的日期高亮
 */
public class OrderDateRecyclerAdapter extends BaseRecyclerAdapter<OrderDateRecyclerAdapter.ViewHolder> {

    /**
     * The list is held by reference, so changes made to it show once the adapter is notified.
     */
    private final List<Time> dataList;

    public OrderDateRecyclerAdapter(BaseActivity context, List<Time> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Time getItem(int position) {
        // There is no bounds check here, so the position must be valid or List.get throws.
        return dataList.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_order_date;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Time date = getItem(position);
        // The constructor only accepts a BaseActivity, so this cast holds for the context stored
        // through it.
        BaseActivity activity = (BaseActivity) context;
        holder.tv_date.setText(date.getDay());
        boolean selected = date.isSelected();
        holder.tv_date.setBackgroundResource(selected ? R.drawable.bg_checked_filter : R.drawable.bg_unchecked_filter);
        holder.tv_date.setTextColor(activity.getResColor(selected ? R.color.main : R.color.main_font));
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        TextView tv_date;

        ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
