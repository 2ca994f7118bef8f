/*
 * Adapter for search results over Param entries that highlights the current keyword inside each
 * name. setKeyword only stores the term; rows pick it up the next time they are bound.
 */
package com.fenvemex.patient.module.order.department.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.model.Param;

import java.util.List;

public class ParamSearchRecyclerAdapter extends BaseRecyclerAdapter<ParamSearchRecyclerAdapter.ViewHolder> {

    private final List<Param> data;
    /**
     * Null until setKeyword is called, and passed on as is to the highlighter.
     */
    private String keyword;

    public ParamSearchRecyclerAdapter(Context context, List<Param> data) {
        super(context);
        this.data = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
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
        // The context is cast to BaseFrameActivity, so this adapter must be built with such an
        // activity or binding throws ClassCastException.
        holder.tv_title.setText(BaseUtils.getKeywordHighlightContent((BaseFrameActivity) context, keyword, param.getName()));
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
