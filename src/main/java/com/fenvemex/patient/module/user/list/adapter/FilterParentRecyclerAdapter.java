/*
 * Renders filter groups, each with a title and a four-column grid of child options backed by
 * FilterChildRecyclerAdapter. A click on a child goes from the holder's listener to doSelected.
 * That toggles the Param flags through refreshSelected, updates selectedList, enforces limitCount
 * in multiple mode, and triggers a redraw. Single mode clears selections across every group;
 * multiple mode works within the clicked group. Call setSelectedList, setMultiple and
 * setLimitCount before the user starts clicking.
 */
package com.fenvemex.patient.module.user.list.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerGridItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.user.list.model.Param;

import java.util.ArrayList;
import java.util.List;

public class FilterParentRecyclerAdapter extends BaseRecyclerAdapter<FilterParentRecyclerAdapter.ViewHolder> {
    private final List<Param> dataList;
    private final List<Param> selectedList;
    /**
     * Defaults to multiple selection. In single mode refreshSelected also clears any other
     * selected item it scans.
     */
    private boolean isMultiple = true;
    /**
     * Zero or negative means no limit, because checkNumLimit returns true for any value of 0 or
     * less.
     */
    private int limitCount = -1;

    public FilterParentRecyclerAdapter(Context context, List<Param> dataList) {
        super(context);
        this.dataList = dataList;
        selectedList = new ArrayList<>();
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping the caller's, so later
     * clicks change only the internal list.
     */
    public void setSelectedList(List<Param> selectedList) {
        this.selectedList.clear();
        if (!BaseUtils.isEmpty(selectedList)) {
            this.selectedList.addAll(selectedList);
        }
    }

    /**
     * Returns the internal list itself, which later clicks keep changing.
     */
    public List<Param> getSelectedList() {
        return selectedList;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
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
    public FilterParentRecyclerAdapter.ViewHolder getViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void setView(FilterParentRecyclerAdapter.ViewHolder viewHolder, int position) {
        Param parent = getItem(position);
        viewHolder.tv_title.setText(parent.getName());
        // A fresh child adapter is built on every bind. It shares the holder's single listener,
        // which looks up the current adapter at click time.
        FilterChildRecyclerAdapter adapter = new FilterChildRecyclerAdapter(context, parent.getList());
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, viewHolder.itemClickListener);
        viewHolder.rv_child.setAdapter(adapter);
    }

    /**
     * In single mode, for example, clicking B while A in another group is selected runs
     * refreshSelected over every group. B is toggled on and A is cleared, selectedList ends as
     * just B, and the whole list redraws. In multiple mode only the clicked group is touched.
     */
    private void doSelected(FilterChildRecyclerAdapter adapter, int position) {
        List<Param> childrenList = adapter.getDataList();
        Param child = adapter.getItem(position);
        if (!isMultiple) {
            for (Param parent : dataList) {
                refreshSelected(parent.getList(), child);
            }
            selectedList.clear();
            if (child.isSelected()) {
                selectedList.add(child);
            }
            // A full refresh is needed here because child rows in other groups may have been
            // cleared too.
            notifyDataSetChanged();
        } else {
            List<Integer> changed = refreshSelected(childrenList, child);
            if (child.isSelected()) {
                selectedList.add(child);
                // The item is added before the check, so a click past the limit is undone. With
                // limitCount 3 and three selected, a fourth click makes the size 4, which is more
                // than 3, so the app shows a toast and the item is deselected and removed.
                if (!checkNumLimit()) {
                    refreshSelected(childrenList, child);
                    selectedList.remove(child);
                }
            } else {
                selectedList.remove(child);
            }
            notifyDataSetChanged(adapter, changed);
        }
    }

    private void notifyDataSetChanged(FilterChildRecyclerAdapter adapter, List<Integer> changed) {
        for (Integer index : changed) {
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Toggles each item equal to child and, in single mode, deselects any other selected item.
     * Returns the indices it changed, each listed once, so the caller can refresh only those rows.
     */
    private List<Integer> refreshSelected(List<Param> childrenList, Param child) {
        List<Integer> changed = new ArrayList<>();
        for (int i = 0; i < BaseUtils.getSize(childrenList); i++) {
            Param item = childrenList.get(i);
            boolean isEquals = BaseUtils.equals(item, child);
            if (isEquals) {
                item.setSelected(!item.isSelected());
                // i is boxed here, so lastIndexOf searches by value for the index. This keeps an
                // index from being added twice when both branches touch the same item.
                if (changed.lastIndexOf(i) < 0) {
                    changed.add(i);
                }
            }
            if (!isEquals && !isMultiple && item.isSelected()) {
                item.setSelected(false);
                if (changed.lastIndexOf(i) < 0) {
                    changed.add(i);
                }
            }
        }
        return changed;
    }

    private boolean checkNumLimit() {
        if (limitCount <= 0) {
            return true;
        }
        // Uses a strict greater-than because the new item is already in selectedList when this
        // runs.
        if (selectedList.size() > limitCount) {
            ToastHelper.getInstance().showShort(
                    context.getString(R.string.tips_limit_num_selected, String.valueOf(limitCount)));
            return false;
        }
        return true;
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_filter_parent;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.rv_child)
        RecyclerView rv_child;
        final OnRecyclerViewItemClickListener itemClickListener = holder -> {
            // The adapter is read from rv_child at click time, so the listener follows whichever
            // child adapter setView attached last. The instanceof test also rejects null.
            RecyclerView.Adapter childAdapter = rv_child.getAdapter();
            if (childAdapter instanceof FilterChildRecyclerAdapter) {
                doSelected((FilterChildRecyclerAdapter) childAdapter, holder.getAdapterPosition());
            }
        };

        ViewHolder(View itemView) {
            super(itemView);
            rv_child.setHasFixedSize(true);
            // Children are laid out four per row in a vertical grid.
            int spanCount = 4;
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_child.setLayoutManager(layoutManager);
            DividerGridItemDecoration decoration = DividerGridItemDecoration.getDefault();
            // The divider is transparent, so the decoration only adds horizontal and vertical gaps
            // of the small spacing sizes between chips.
            decoration.setDivider(new ColorDrawable(((BaseActivity) context).getResColor(R.color.transparent)));
            decoration.setDividerWidth(((BaseActivity) context).getResDimension(R.dimen.horizontal_space_small));
            decoration.setDividerHeight(((BaseActivity) context).getResDimension(R.dimen.vertical_space_small));
            rv_child.addItemDecoration(decoration);
        }
    }
}
