/*
 * Adapter for a list of Param entries that shows each name and marks selection by background.
 * Selected entries are drawn white and the rest gray.
 */
package com.fenvemex.patient.module.order.department.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.model.Param;

import java.util.List;

public class ParamParentRecyclerAdapter extends BaseRecyclerAdapter<ParamParentRecyclerAdapter.ViewHolder> {

    private final List<Param> data;

    public ParamParentRecyclerAdapter(Context context, List<Param> data) {
        super(context);
        // The caller's list is kept by reference, so edits to it change what the adapter reports.
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // The count comes from BaseUtils.getSize rather than data.size(), and getItem indexes data
        // directly without a bounds check.
        return BaseUtils.getSize(data);
    }

    @Override
    public Param getItem(int position) {
        return data.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Param param = getItem(position);
        holder.tv_title.setText(param.getName());
        // The background is set on every bind, both selected and unselected, so a recycled holder
        // never keeps the previous row's colour.
        holder.tv_title.setBackgroundResource(param.isSelected() ? R.color.white : R.color.gray);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_param_parent;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
