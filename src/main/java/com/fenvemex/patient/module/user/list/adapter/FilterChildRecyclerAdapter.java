/*
 * Shows one parent's child filter options as titled chips, coloring each from its own selected
 * flag. It only reads selection state. FilterParentRecyclerAdapter flips the flags, reaches the
 * list through getDataList, and asks this adapter to redraw the affected rows.
 */
package com.fenvemex.patient.module.user.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.user.list.model.Param;

import java.util.List;

public class FilterChildRecyclerAdapter extends BaseRecyclerAdapter<FilterChildRecyclerAdapter.ViewHolder> {
    private final List<Param> dataList;
    private final int colorSelected;
    private final int colorNormal;

    public FilterChildRecyclerAdapter(Context context, List<Param> dataList) {
        super(context);
        this.dataList = dataList;
        // The context must be a BaseActivity or this cast throws. Both colors are resolved once
        // here rather than on every bind.
        colorSelected = ((BaseActivity) context).getResColor(R.color.main);
        colorNormal = ((BaseActivity) context).getResColor(R.color.main_font_lv_1);
    }

    /**
     * Returns the same list passed to the constructor, so the parent adapter's toggles on these
     * items show up here on the next bind.
     */
    public List<Param> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Param getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public FilterChildRecyclerAdapter.ViewHolder getViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void setView(FilterChildRecyclerAdapter.ViewHolder viewHolder, int position) {
        Param child = getItem(position);
        boolean isSelected = child.isSelected();
        viewHolder.tv_title.setText(child.getName());
        // Text color and background are both set on every bind, selected or not, so a recycled
        // holder never keeps the look of the row it showed before.
        viewHolder.tv_title.setTextColor(isSelected ? colorSelected : colorNormal);
        viewHolder.tv_title.setBackgroundResource(isSelected ? R.drawable.bg_checked_filter : R.drawable.bg_unchecked_filter);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_filter_child;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
