/*
 * Shows MenuAction entries in item_menu_action rows, each title in its own color resource or the
 * main font color. The list is held by reference, and setData only swaps it, so the caller must
 * notify the adapter for rows to refresh. getItemCount counts a null list as zero rows through
 * BaseUtils.getSize.
 */
package com.base.adapter;

import android.view.View;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.model.MenuAction;
import com.base.utils.BaseUtils;

import java.util.List;

/**
 * 菜单列表适配器
 */
public class MenuActionRecyclerAdapter extends BaseRecyclerAdapter<MenuActionRecyclerAdapter.ViewHolder> {

    private final BaseFrameActivity activity;
    private List<MenuAction> data;

    public MenuActionRecyclerAdapter(BaseFrameActivity activity, List<MenuAction> data) {
        super(activity);
        this.activity = activity;
        this.data = data;
    }

    public void setData(List<MenuAction> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public MenuAction getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_menu_action;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        MenuAction menuAction = getItem(position);
        holder.tv_title.setText(menuAction.getTitle());
        // colorText 为颜色资源id，-1 使用默认颜色
        int colorRes = menuAction.getColorText() != -1 ? menuAction.getColorText() : R.color.main_font;
        holder.tv_title.setTextColor(activity.getResColor(colorRes));
    }

    public static class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up directly by id, since this holder declares no annotated
            // fields for the base constructor's ButterKnife.bind to fill.
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
