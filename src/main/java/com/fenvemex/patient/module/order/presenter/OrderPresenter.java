/*
 * Builds one order list page per order type into a pager, and switches between the pager content
 * and a login prompt by the current login state. initAdapter creates the pages and sets the first
 * visibility. Later refreshes and activity results reach only list pages whose views exist. The
 * last seen login state is cached, so becoming visible triggers a refresh only when that state has
 * changed.
 */
package com.fenvemex.patient.module.order.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.base.BaseData;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.OrderType;
import com.fenvemex.patient.module.order.list.view.OrderListFragment;
import com.fenvemex.patient.module.order.view.IOrderView;
import com.fenvemex.patient.utils.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页面Presenter：按订单类型分页显示订单列表，未登录时显示登录提示
 */
public class OrderPresenter implements IOrderPresenter, BaseData {

    // 分页的订单类型及标题，顺序即页面顺序
    private static final OrderType[] TYPES = {OrderType.ALL, OrderType.WAIT_PAY, OrderType.ONGOING, OrderType.COMPLETE, OrderType.CANCEL};
    /**
     * TITLES is read by the same index as TYPES, so the two arrays must keep equal length and
     * matching order; a shorter TITLES would throw in initAdapter.
     */
    private static final int[] TITLES = {R.string.title_order_type_all, R.string.title_order_type_wait_pay,
            R.string.title_order_type_ongoing, R.string.title_order_type_complete, R.string.title_order_type_cancel};

    private final IOrderView orderView;
    // 上次刷新时的登录状态
    private boolean isLoginLast;

    public OrderPresenter(IOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = orderView.getBaseActivity();
        final List<OrderListFragment> fragmentList = new ArrayList<>();
        final List<String> titleList = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            String title = activity.getString(TITLES[i]);
            Bundle bundle = new Bundle();
            // Type and title go in as fragment arguments rather than fields, so the system can
            // restore them when the fragment is re-created.
            bundle.putInt("Type", TYPES[i].key);
            bundle.putString("Title", title);
            OrderListFragment fragment = new OrderListFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            titleList.add(title);
        }
        // The hosting fragment's child manager owns the pages, and getPageList looks for them in
        // the same place.
        FragmentManager manager = orderView.getBaseFragment().getChildFragmentManager();
        orderView.setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        // Sets the first visibility and records the login state that onVisibleToUser later
        // compares against.
        refreshLoginVisible();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        // 登录状态在别处改变后，显示时刷新
        if (isVisibleToUser && isLoginLast != LoginHelper.getInstance().isLogin()) {
            autoRefreshData();
        }
    }

    @Override
    public void autoRefreshData() {
        refreshLoginVisible();
        for (OrderListFragment fragment : getPageList()) {
            fragment.autoRefreshData();
        }
    }

    private void refreshLoginVisible() {
        isLoginLast = LoginHelper.getInstance().isLogin();
        // When logged out, the content becomes INVISIBLE rather than GONE and keeps its layout
        // space; when logged in, the login prompt is GONE.
        orderView.refreshContentVisible(isLoginLast ? View.VISIBLE : View.INVISIBLE);
        orderView.refreshTipsLoginVisible(isLoginLast ? View.GONE : View.VISIBLE);
    }

    /**
     * 已创建界面的订单列表页
     */
    private List<OrderListFragment> getPageList() {
        List<OrderListFragment> pageList = new ArrayList<>();
        for (Fragment fragment : orderView.getBaseFragment().getChildFragmentManager().getFragments()) {
            // Pages whose view is null are skipped, so refreshes and results only reach pages that
            // currently have a view.
            if (fragment instanceof OrderListFragment && fragment.getView() != null) {
                pageList.add((OrderListFragment) fragment);
            }
        }
        return pageList;
    }

    /**
     * 订单页面由Activity打开，结果转给各列表页更新订单
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (OrderListFragment fragment : getPageList()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void doTipsLogin() {
        // Starts the login check from the host activity; a resulting login change is picked up
        // later by onVisibleToUser or autoRefreshData.
        LoginHelper.getInstance().checkLogin(orderView.getBaseActivity(), false);
    }
}
