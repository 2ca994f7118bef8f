/*
 * Renders the time slots of one date as text, and colours each slot by its enable and urgent
 * flags.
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
 * 预约时间段适配器：不可约的置灰，加急的标红
 */
public class OrderTimeRecyclerAdapter extends BaseRecyclerAdapter<OrderTimeRecyclerAdapter.ViewHolder> {

    private final List<Time> dataList;

    public OrderTimeRecyclerAdapter(BaseActivity context, List<Time> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(dataList);
    }

    /**
     * 位置无效（如点击时列表已刷新）时返回null
     */
    @Override
    public Time getItem(int position) {
        // For example, with 4 items, positions -1 and 4 both give null instead of throwing.
        return position >= 0 && position < getItemCount() ? dataList.get(position) : null;
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_order_time;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // The item is used without a null check, so this relies on the recycler passing positions
        // inside getItemCount.
        Time time = getItem(position);
        BaseActivity activity = (BaseActivity) context;
        holder.tv_time.setText(time.getTime());
        // Disabled wins over urgent: a slot with enable false and urgent true is drawn in
        // main_font_lv_1, not red. Only enabled urgent slots are red, and enabled normal slots use
        // main_font.
        int colorRes = !time.isEnable() ? R.color.main_font_lv_1 : time.isUrgent() ? R.color.red : R.color.main_font;
        holder.tv_time.setTextColor(activity.getResColor(colorRes));
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
