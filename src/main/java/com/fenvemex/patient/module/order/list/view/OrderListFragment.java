/*
 * Shows a vertical list of orders, with a presenter that owns the adapter and the data loading.
 * initData creates the presenter and initView styles the list. loadData has the presenter set up
 * its adapter and start the first refresh, and setListener routes pull-to-refresh and load-more
 * gestures back to the presenter. The presenter reports outcomes through the IOrderListView
 * callbacks, and each callback hands them to the shared RefreshLoadMoreHelper so the list's
 * loading indicators end. Lifecycle, activity-result and visibility events also go to the
 * presenter, so they need initData to have run first, or the presenter field is still null.
 */
package com.fenvemex.patient.module.order.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.media.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseFragment;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.list.presenter.IOrderListPresenter;
import com.fenvemex.patient.module.order.list.presenter.OrderListPresenter;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

/**
 * 订单
 */

public class OrderListFragment extends BaseFragment implements IOrderListView {
    /**
     * The fully qualified class name serves as the fragment-manager tag that getInstance searches
     * for.
     */
    public static final String TAG = OrderListFragment.class.getName();

    private IOrderListPresenter orderListPresenter;

    @BindView(R.id.rv_order)
    LRecyclerView rv_order;

    private String title;

    /**
     * Reuses the fragment already registered under TAG when the manager has one, otherwise returns
     * a new instance; the new instance is not added here, so later lookups find it only once the
     * caller adds it under TAG.
     */
    public static OrderListFragment getInstance(FragmentManager manager) {
        OrderListFragment fragment = (OrderListFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new OrderListFragment();
        }
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        orderListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The presenter is notified before the base class finishes destroying the fragment.
        orderListPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public String getFragmentName() {
        // The computed name is cached in title, so it is built only while title is still empty.
        // For example, an argument "Title" of "Paid" gives the order-list string followed by " -
        // Paid"; with no arguments or an empty value, the result is the order-list string alone.
        if (BaseUtils.isEmpty(title)) {
            Bundle extras = getArguments();
            if (extras != null) {
                title = extras.getString("Title");
            }
            String tmpTitle = getString(R.string.title_order_list);
            if (!BaseUtils.isEmpty(title)) {
                tmpTitle = tmpTitle + " - " + title;
            }
            title = tmpTitle;
        }
        return title;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before any other presenter call in this class; later calls dereference this
        // field without a null check.
        orderListPresenter = new OrderListPresenter(this);
        orderListPresenter.initData();
    }

    @Override
    public void initView(View rootView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order.setLayoutManager(linearLayoutManager);

        // The divider is transparent, so it adds only vertical spacing between order items.
        DividerItemDecoration itemDecoration = DividerItemDecoration.getDefault();
        itemDecoration.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
        itemDecoration.setDividerHeight(activity.getResDimension(R.dimen.vertical_space_small));
        rv_order.addItemDecoration(itemDecoration);

        RefreshLoadMoreHelper.getInstance().setStyle(rv_order);
    }

    @Override
    public void loadData() {
        // The presenter prepares its adapter before the first refresh is started.
        orderListPresenter.initAdapter();
        orderListPresenter.autoRefreshData();
    }

    @Override
    public void setListener() {
        // Pulling down reloads through downRefreshData, and reaching the end asks loadMoreData for
        // the next page.
        rv_order.setOnRefreshListener(() -> orderListPresenter.downRefreshData());

        rv_order.setOnLoadMoreListener(() -> orderListPresenter.loadMoreData());

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_order);
    }

    @Override
    public void onVisibleToUser(boolean visibleToUser) {
        super.onVisibleToUser(visibleToUser);
        orderListPresenter.onVisibleToUser(visibleToUser);
    }

    @Override
    public void autoRefreshData() {
        // Scrolls to the top before reloading, so the refreshed first page is in view.
        super.autoRefreshData();
        RecyclerViewHelper.getInstance().scrollToTop(rv_order);
        orderListPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter lRecyclerViewAdapter) {
        rv_order.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_order);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_order, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo response, NetRequestFailCallBack callBack) {
        // lastId, the failed response and the callback go unchanged to the helper together with
        // this list.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_order, response, callBack);
    }
}
