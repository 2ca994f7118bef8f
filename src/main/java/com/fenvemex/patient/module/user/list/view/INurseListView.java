/*
 * Contract the nurse list screen offers its presenter. Getters expose the type tab bar, the
 * service and time labels, the filter panel and both lists. The other calls push the adapter, load
 * results, the enabled state of controls and the location label back into the screen.
 */
package com.fenvemex.patient.module.user.list.view;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;

/**
 * 护士列表关联视图
 */

public interface INurseListView extends IBaseView {

    TabLayout getTabLayout();
    TextView getServiceView();
    TextView getTimeView();

    View getFilter();
    RecyclerView getRecyclerViewFilter();
    RecyclerView getRecyclerViewList();

    void setAdapter(LRecyclerViewAdapter adapter);
    void loadSuccess();
    void refreshLoadMoreState(boolean isEmpty);
    void loadFailure(String errMsg, NetResponseInfo netResponseInfo, NetRequestFailCallBack callBack);
    void refreshViewEnable(boolean enabled);
    void refreshLocation(CharSequence charSequence);
}
