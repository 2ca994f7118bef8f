/*
 * Declares what the home screen offers its presenter: access to the banner list, slots for the
 * three adapters, load-state updates, and badge and indicator counts.
 */
package com.fenvemex.patient.module.homepage.view;

import android.support.v7.widget.RecyclerView;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.homepage.adapter.BannerRecyclerAdapter;
import com.fenvemex.patient.module.homepage.adapter.ServiceTypeRecyclerAdapter;

/**
 * 首页
 */
public interface IHomepageView extends IBaseView {

    RecyclerView getRecyclerViewBanner();

    void setAdapter(LRecyclerViewAdapter lRecyclerViewAdapter);

    void setBannerAdapter(BannerRecyclerAdapter bannerRecyclerAdapter);

    void setServiceTypeAdapter(ServiceTypeRecyclerAdapter serviceTypeRecyclerAdapter);

    void loadSuccess();

    /**
     * HomepageFragment passes this flag on as the enable state for refresh and load-more.
     */
    void refreshLoadMoreState(boolean hasNextPage);

    /**
     * HomepageFragment hands reload to RefreshLoadMoreHelper together with the list and the error.
     */
    void loadFailure(String errorMsg, NetResponseInfo netResponseInfo, NetRequestFailCallBack reload);

    void refreshMessage(int num);

    void refreshIndicator(int total);

}
