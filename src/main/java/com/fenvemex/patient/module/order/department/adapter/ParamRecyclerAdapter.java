/*
 * Adapter showing the name of each Param in the caller's list with the item_param layout, with no
 * selection styling.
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

public class ParamRecyclerAdapter extends BaseRecyclerAdapter<ParamRecyclerAdapter.ViewHolder> {

    private final List<Param> data;

    public ParamRecyclerAdapter(Context context, List<Param> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // The count is taken through BaseUtils.getSize, while getItem reads data directly, so
        // positions must be below that count.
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
        // Only the name is set; no other Param state affects the row.
        holder.tv_title.setText(param.getName());
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_param;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
