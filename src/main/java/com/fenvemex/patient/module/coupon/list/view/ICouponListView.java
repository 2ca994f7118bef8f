/*
 * Lists what the coupon list presenter needs from its screen: access to the tab bar and list,
 * installing the adapter, and reporting load success, failure and whether more pages can be
 * loaded.
 */
package com.fenvemex.patient.module.coupon.list.view;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;

/**
 * 优惠券列表
 */
public interface ICouponListView extends IBaseView {
    TabLayout getTabLayout();

    RecyclerView getRecyclerViewList();

    /**
     * 设置适配器
     * @param adapter 适配器
     */
    void setAdapter(LRecyclerViewAdapter adapter);

    /**
     * 载入成功
     */
    void loadSuccess();

    /**
     * canLoadMore tells the screen whether load-more should stay available after a page has
     * loaded.
     */
    void refreshLoadMoreState(boolean canLoadMore);

    /**
     * 载入失败
     */
    void loadFailure(String lastId, NetResponseInfo netResponseInfo, NetRequestFailCallBack callBack);
}
