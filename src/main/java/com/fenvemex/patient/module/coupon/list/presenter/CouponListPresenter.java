/*
 * Drives the coupon list screen: three tabs pick a coupon type, each refresh or page request
 * fetches that type from the network, and responses fill a list shared with the adapter. Call
 * order matters: setListener, then initData, then initAdapter, because adding the first tab
 * selects it and sets type, while isInitData keeps that selection from loading before the adapter
 * exists. A sequence number discards successful responses from requests that a newer refresh
 * replaced, and lastId carries the paging position between pages.
 */
package com.fenvemex.patient.module.coupon.list.presenter;

import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.list.adapter.CouponListRecyclerAdapter;
import com.fenvemex.patient.module.coupon.list.view.ICouponListView;
import com.fenvemex.patient.module.coupon.model.Coupon;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponListPresenter implements
        ICouponListPresenter, BaseData {

    private final ICouponListView couponListView;
    /**
     * Empty-state image and text shown when a response leaves the list empty.
     */
    private final String tipsNullData;
    private final int resNullData;

    /**
     * True until initAdapter runs; while true, a tab selection only records the type.
     */
    private boolean isInitData;
    /**
     * Whether the server reported another page; false until the first response arrives.
     */
    private boolean hasMore;

    private CouponListRecyclerAdapter couponAdapter;
    private List<Coupon> couponList;

    private String type;
    /**
     * Paging cursor taken from the last response; downRefreshData resets it to null before a
     * first-page request.
     */
    private String lastId;
    /**
     * Bumped by every downRefreshData; success callbacks compare it with the value they captured.
     */
    private int requestSeq;

    public CouponListPresenter(ICouponListView couponListView) {
        this.couponListView = couponListView;
        BaseActivity baseActivity = couponListView.getBaseActivity();
        resNullData = R.drawable.icon_null_data;
        tipsNullData = baseActivity.getString(R.string.tips_coupon_list_null_data);

        isInitData = true;
    }

    @Override
    public void setListener() {
        couponListView.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map to type strings: the first tab (unused) is "1", used is "2"
                // and overdue is "3", matching the order in initData.
                type = String.valueOf(tab.getPosition() + 1);
                if (!isInitData)
                    autoRefreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again reloads it as well.
                type = String.valueOf(tab.getPosition() + 1);
                if (!isInitData)
                    autoRefreshData();
            }
        });

    }

    @Override
    public void initData() {
        TabLayout tabLayout = couponListView.getTabLayout();
        tabLayout.addTab(tabLayout.newTab()
                .setText(R.string.title_coupon_list_unused));
        tabLayout.addTab(tabLayout.newTab()
                .setText(R.string.title_coupon_list_used));
        tabLayout.addTab(tabLayout.newTab()
                .setText(R.string.title_coupon_list_overdue));
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = couponListView.getBaseActivity();
        // couponList goes to the adapter by reference, so refreshData edits it and notifies the
        // adapter instead of replacing it.
        couponList = new ArrayList<>();
        couponAdapter = new CouponListRecyclerAdapter(baseActivity, couponList);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(couponAdapter);
        couponListView.setAdapter(adapter);
        // From here on, tab changes trigger loading.
        isInitData = false;
    }

    @Override
    public void autoRefreshData() {
        // Scrolls back to the top and shows progress before a first-page load, as used on tab
        // switches.
        RecyclerViewHelper.getInstance().scrollToTop(
                couponListView.getRecyclerViewList());
        couponListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        lastId = null;
        // Incrementing here makes the success callback of any earlier request still in flight drop
        // its result.
        requestSeq++;
        getData();
    }

    @Override
    public void loadMoreData() {
        // hasMore comes from the latest response; without it the view is told there is nothing
        // more to load.
        if (hasMore)
            loadData();
        else
            couponListView.refreshLoadMoreState(false);
    }

    private void getData() {
        final int seq = requestSeq;
        NetLoader.getInstance().getCouponList(
                couponListView.getBaseActivity(),
                type, lastId, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo info, NetResponseInfo responseInfo) {
                        // A success that belongs to an older refresh is ignored, so a slow reply
                        // for a previous tab cannot overwrite the current list.
                        if (seq != requestSeq)
                            return;
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo info, NetResponseInfo responseInfo) {
                        couponListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                // The retry reuses the current type and lastId and captures the
                                // current sequence number again.
                                getData();
                            }
                        });
                    }
                }, null);
    }

    /**
     * Same request as getData, but lastId still holds the cursor from the previous page, and its
     * retry repeats this page load rather than a refresh.
     */
    private void loadData() {
        final int seq = requestSeq;
        NetLoader.getInstance().getCouponList(
                couponListView.getBaseActivity(),
                type, lastId, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo info, NetResponseInfo responseInfo) {
                        if (seq != requestSeq)
                            return;
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo info, NetResponseInfo responseInfo) {
                        couponListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                loadData();
                            }
                        });
                    }
                }, null);
    }

    private void refreshData(JSONObject dataObj) {
        // lastId is checked before it is overwritten below; when it marks a refresh, old rows are
        // cleared so the new first page replaces them.
        if (BaseUtils.isLoadRefresh(lastId))
            couponList.clear();

        // org.json gives "" and false for missing keys, so a response without hasMore ends paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        List<Coupon> tempList = JSON.parseArray(dataObj.optString("list"), Coupon.class);
        if (!BaseUtils.isEmpty(tempList))
            couponList.addAll(tempList);

        // Every coupon, old and new, gets used and overdue flags from the current tab: "2" marks
        // used and "3" marks overdue, which drive the adapter's marker and disabled styling.
        for (Coupon coupon : couponList) {
            coupon.setUsed(BaseUtils.equals("2", type));
            coupon.setOverdue(BaseUtils.equals("3", type));
        }

        couponAdapter.notifyDataSetChanged();
        couponListView.loadSuccess();
        refreshNullData();
    }

    private void refreshNullData() {
        if (BaseUtils.isEmpty(couponList))
            couponListView.showError(resNullData, tipsNullData);
        else
            couponListView.dismissError();
    }


}
