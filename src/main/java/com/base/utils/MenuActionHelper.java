/*
 * Builds the content views for action menus: a list of titles, optionally coloured, shown in a
 * RecyclerView inside either a dialog layout or a popup layout. Each kind of view is inflated once
 * per activity and cached in its own static map. Later calls only swap the adapter data and rebind
 * the item click listener. String and colour arrays are turned into MenuAction objects by
 * getMenuActionList before reaching the list-based builders. cancel(activity) drops both cached
 * views, and until then the maps hold the activity as a key.
 */
package com.base.utils;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.MenuActionRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MenuAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AlterMenu Action 处理
 *
 */

public class MenuActionHelper implements BaseData {

    /**
     * viewMap【Activity，Dialog/Pop】
     */
    private static final Map<BaseFrameActivity, View> viewDialogMap = new HashMap<>();
    /**
     * Popup views are cached apart from dialog views because they come from a different layout,
     * one that also holds a cancel row.
     */
    private static final Map<BaseFrameActivity, View> viewPopMap = new HashMap<>();

    private static class InstanceHolder {
        private static final MenuActionHelper instance = new MenuActionHelper();
    }

    public static MenuActionHelper getInstance() {
        return InstanceHolder.instance;
    }

    private MenuActionHelper() {

    }

    /**
     * 取消，使资源可以被释放
     */
    public void cancel(BaseFrameActivity activity) {
        // Removing both entries means the next getDialogView or getPopView for this activity
        // inflates a new view and sets up its RecyclerView again.
        if (viewDialogMap != null) {
            viewDialogMap.remove(activity);
        }
        if (viewPopMap != null) {
            viewPopMap.remove(activity);
        }
    }

    /**
     * 配置RecyclerView
     */
    private void setRecyclerView(BaseFrameActivity activity, RecyclerView recyclerView) {
        // 设置 RecyclerView 固定大小
        recyclerView.setHasFixedSize(true);
        // LinearLayoutManager 滚动方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置列表布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // 设置Adapter的Divider
        DividerItemDecoration dividerItemDecoration = DividerItemDecoration.getDefault();
        dividerItemDecoration.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        dividerItemDecoration.setDividerHeight(activity.getResDimension(R.dimen.line_width));
        // addItemDecoration appends rather than replaces. This method therefore runs only when a
        // RecyclerView has no MenuActionRecyclerAdapter yet; running it again on the same list
        // would add a second divider.
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * 获取MenuActionList
     */
    private List<MenuAction> getMenuActionList(String[] menu) {
        return getMenuActionList(menu, null);
    }

    /**
     * Builds one MenuAction per title, in order. When color is given it is read at the same index,
     * so it must be at least as long as menu or an ArrayIndexOutOfBoundsException is thrown.
     * Example: menu {"Copy","Delete"} with a null color gives two actions carrying titles only. A
     * null menu gives an empty list.
     */
    private List<MenuAction> getMenuActionList(String[] menu, int[] color) {
        List<MenuAction> menuActions = new ArrayList<>();
        if (menu != null) {
            for (int i = 0; i < menu.length; i++) {
                MenuAction menuAction = new MenuAction();
                menuAction.setTitle(menu[i]);
                if (color != null) {
                    menuAction.setColorText(color[i]);
                }
                menuActions.add(menuAction);
            }
        }
        return menuActions;
    }

    /**
     * 获取MenuActionView【Dialog】
     */
    public View getDialogView(BaseFrameActivity activity,
                              String[] menu,
                              OnRecyclerViewItemClickListener onItemClickListener) {
        return getDialogView(activity, menu, null, onItemClickListener);
    }

    public View getDialogView(BaseFrameActivity activity,
                              String[] menu,
                              int[] color,
                              OnRecyclerViewItemClickListener onItemClickListener) {
        return getDialogView(activity, getMenuActionList(menu, color), onItemClickListener);
    }

    /**
     * The adapter type decides the path. A reused view that already holds a
     * MenuActionRecyclerAdapter gets new data and a full refresh. A freshly inflated view is
     * configured and given a new adapter. The click listener is set again on every call, so it
     * always reflects the latest caller.
     */
    public View getDialogView(BaseFrameActivity activity,
                              List<MenuAction> menuActions,
                              OnRecyclerViewItemClickListener onItemClickListener) {
        View convertView = viewDialogMap.get(activity);
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.layout_menu_action, null);
            viewDialogMap.put(activity, convertView);
        }
        RecyclerView recyclerView = convertView.findViewById(R.id.rv_action);
        RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
        MenuActionRecyclerAdapter menuActionRecyclerAdapter;
        if (mAdapter instanceof MenuActionRecyclerAdapter) {
            menuActionRecyclerAdapter = (MenuActionRecyclerAdapter) mAdapter;
            menuActionRecyclerAdapter.setData(menuActions);
            menuActionRecyclerAdapter.notifyDataSetChanged();
        } else {
            setRecyclerView(activity, recyclerView);
            menuActionRecyclerAdapter = new MenuActionRecyclerAdapter(activity, menuActions);
            recyclerView.setAdapter(menuActionRecyclerAdapter);
        }
        RecyclerViewHelper.getInstance().setItemClickListener(menuActionRecyclerAdapter, onItemClickListener);
        return convertView;
    }

    /**
     * 获取MenuActionView【PopUpWindow】
     */
    public View getPopView(BaseFrameActivity activity,
                           String[] menu,
                           OnRecyclerViewItemClickListener onItemClickListener) {
        return getPopView(activity, menu, null, onItemClickListener);
    }

    public View getPopView(BaseFrameActivity activity,
                           String[] menu,
                           int[] color,
                           OnRecyclerViewItemClickListener onItemClickListener) {
        return getPopView(activity, getMenuActionList(menu, color), onItemClickListener);
    }

    /**
     * Same reuse logic as getDialogView, but on the popup layout, which also has a cancel row.
     */
    public View getPopView(BaseFrameActivity activity,
                           List<MenuAction> menuActions,
                           OnRecyclerViewItemClickListener onItemClickListener) {
        View convertView = viewPopMap.get(activity);
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.layout_menu_action_pop, null);
            viewPopMap.put(activity, convertView);
        }
        RecyclerView recyclerView = convertView.findViewById(R.id.rv_action);
        View layout_cancel = convertView.findViewById(R.id.layout_cancel_action);
        RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
        if (mAdapter instanceof MenuActionRecyclerAdapter) {
            MenuActionRecyclerAdapter menuActionRecyclerAdapter = (MenuActionRecyclerAdapter) mAdapter;
            menuActionRecyclerAdapter.setData(menuActions);
            menuActionRecyclerAdapter.notifyDataSetChanged();
        } else {
            setRecyclerView(activity, recyclerView);
            MenuActionRecyclerAdapter menuActionRecyclerAdapter = new MenuActionRecyclerAdapter(activity, menuActions);
            recyclerView.setAdapter(menuActionRecyclerAdapter);
        }
        RecyclerViewHelper.getInstance().setItemClickListener(recyclerView, onItemClickListener);
        // The cancel row's listener is replaced on each call. It closes this activity's popup
        // through PopWindowHelper.
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowHelper.getInstance().dismiss(activity);
            }
        });
        return convertView;
    }

}
