/*
 * Loads the signed-in user's orders of one type, page by page, and shows them through the view
 * interface. initData reads the type from the fragment arguments, and initAdapter creates the
 * shared list and adapter. Both must run before any load or order event, because every later step
 * uses orderList and orderAdapter. A refresh resets lastId so the first page replaces the list,
 * while load-more sends the previous page's lastId. The constructor registers a listener with the
 * OrderHelper singleton, and onDestroy must remove it.
 */
package com.fenvemex.patient.module.order.list.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.OrderType;
import com.fenvemex.patient.module.order.interfaces.OnOrderActionListener;
import com.fenvemex.patient.module.order.list.adapter.OrderListRecyclerAdapter;
import com.fenvemex.patient.module.order.list.view.IOrderListView;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单Presenter
 */

public class OrderListPresenter implements IOrderListPresenter, BaseData {
    /**
     * Order type sent with every list request. It stays null if the fragment has no arguments.
     */
    private String type;

    // 分页数据
    private String lastId;
    /**
     * Goes up by one on each refresh. loadData compares it to drop pages that belong to an earlier
     * refresh.
     */
    private int refreshCount;
    /**
     * Taken from the last response and false until one arrives, so load-more does nothing before
     * the first page loads.
     */
    private boolean hasMore;

    /**
     * Icon and text shown as the empty state when the list has no orders.
     */
    private final int resNullData;
    private final String tipsNullData;

    private final IOrderListView orderListView;

    private List<Order> orderList;
    private OrderListRecyclerAdapter orderAdapter;
    private final OnOrderActionListener onOrderActionListener;

    public OrderListPresenter(final IOrderListView orderListView) {
        this.orderListView = orderListView;

        BaseActivity activity = orderListView.getBaseActivity();
        resNullData = R.drawable.icon_null_data;
        tipsNullData = activity.getString(R.string.null_data_content);

        // Every order event updates the matching row and then asks the view to reload the whole
        // list.
        onOrderActionListener = new OnOrderActionListener() {
            @Override
            public void onCreateSuccess(Order order) {
                super.onCreateSuccess(order);
                refreshOrder(order);
            }

            @Override
            public void onCancelUnpaidSuccess(Order order) {
                super.onCancelUnpaidSuccess(order);
                refreshOrder(order);
            }

            @Override
            public void onPaySuccess(Order order) {
                super.onPaySuccess(order);
                refreshOrder(order);
            }

            @Override
            public void onCancelSuccess(Order order) {
                super.onCancelSuccess(order);
                refreshOrder(order);
            }

            @Override
            public void onCompleteSuccess(Order order) {
                super.onCompleteSuccess(order);
                refreshOrder(order);
            }
        };
        OrderHelper.getInstance().addActionListener(onOrderActionListener);
    }

    private void refreshOrder(Order order) {
        // The row is found with indexOf, so matching depends on Order's equality. An order not in
        // the list skips the row update but still triggers the reload.
        int index = orderList.indexOf(order);
        if (index >= 0) {
            orderList.set(index, order);
            orderAdapter.notifyItemChanged(index);
        }

        orderListView.autoRefreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The empty state is rechecked only when the helper's call returns true.
        if (OrderHelper.getInstance().onActivityResult(requestCode, resultCode, data,
                orderList, orderAdapter)) {
            refreshNullData();
        }
    }

    @Override
    public void onDestroy() {
        OrderHelper.getInstance().removeActionListener(onOrderActionListener);
    }

    @Override
    public void initData() {
        Bundle bundle = orderListView.getBaseFragment().getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when "Type" is absent, so a bundle without the key still
            // maps 0 through OrderType.
            OrderType orderType = OrderType.getInstance(bundle.getInt("Type"));
            type = orderType.value;
        }
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = orderListView.getBaseActivity();

        orderList = new ArrayList<>();
        orderAdapter = new OrderListRecyclerAdapter(activity, orderList);
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(orderAdapter);
        orderAdapter.setRvAdapter(rvAdapter);

        orderListView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        // When not logged in, loading is ended without a request and the current list is left
        // unchanged.
        if (!LoginHelper.getInstance().isLogin()) {
            orderListView.loadSuccess();
            return;
        }

        orderListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // A null lastId requests the first page. refreshData checks the same lastId to decide
        // whether to clear the list.
        lastId = null;
        refreshCount++;

        getData();
    }

    @Override
    public void loadMoreData() {
        // With no further pages, the view is only told to stop its load-more indicator.
        if (hasMore) {
            loadData();
        } else {
            orderListView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        if (!LoginHelper.getInstance().isLogin()) {
            orderListView.loadSuccess();
            return;
        }

        BaseActivity activity = orderListView.getBaseActivity();
        NetLoader.getInstance().getOrderList(activity, type, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Failure hands the view the current lastId and a retry callback that runs the
                // same request again.
                orderListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Captured before the request is sent. For example, a load-more sent at count 2 whose
        // response arrives after a refresh raised the count to 3 is ignored.
        final int requestRefreshCount = refreshCount;
        if (!LoginHelper.getInstance().isLogin()) {
            orderListView.loadSuccess();
            return;
        }

        BaseActivity activity = orderListView.getBaseActivity();
        NetLoader.getInstance().getOrderList(activity, type, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                orderListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject data) {
        // Checked before lastId is overwritten below, so only a response to a first-page request
        // clears the old rows.
        if (BaseUtils.isLoadRefresh(lastId)) {
            orderList.clear();
        }

        // org.json's optString and optBoolean return "" and false for missing keys. A response
        // without them ends paging.
        lastId = data.optString("lastId");
        hasMore = data.optBoolean("hasMore");

        // The orders arrive as a JSON string under "list". An empty or failed parse adds nothing,
        // but the view is still notified and loading is still ended.
        List<Order> dataList = JSON.parseArray(data.optString("list"), Order.class);
        if (!BaseUtils.isEmpty(dataList)) {
            orderList.addAll(dataList);
        }
        // The whole data set is redrawn because the list may have been cleared and refilled.
        orderAdapter.notifyDataSetChanged();
        orderListView.loadSuccess();

        refreshNullData();
    }

    private void refreshNullData() {
        // An empty list shows the placeholder icon and text; otherwise any shown error is
        // dismissed.
        if (BaseUtils.isEmpty(orderList)) {
            orderListView.showError(resNullData, tipsNullData);
        } else {
            orderListView.dismissError();
        }
    }
}
