/*
 * Shows the signed-in user's coupon list: a tab bar above a pull-to-refresh, load-more list. The
 * data work goes to CouponListPresenter, and the activity only applies results to the list through
 * RefreshLoadMoreHelper. initView builds the list and the presenter, setListener wires refresh,
 * load-more and scroll-time image loading to that presenter, and initData starts the first load.
 * setListener and initData both dereference the presenter, so initView must have run before them.
 * The presenter reaches the tab bar and list through getTabLayout and getRecyclerViewList, and
 * reports back through setAdapter and the load callbacks.
 */
package com.fenvemex.patient.module.coupon.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.media.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.list.presenter.CouponListPresenter;
import com.fenvemex.patient.module.coupon.list.presenter.ICouponListPresenter;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

/**
 * 优惠券列表页面
 */
public class CouponListActivity extends BaseActivity implements ICouponListView {

    /**
     * 跳转页面
     * @param activity 上下文对象
     */
    public static void startActivity(BaseActivity activity) {
        // When checkLogin reports the user is not signed in, the page is not opened at all.
        if (!LoginHelper.getInstance().checkLogin(activity))
            return;
        Intent intent = new Intent(activity, CouponListActivity.class);
        activity.startActivity(intent);
    }

    private ICouponListPresenter couponListPresenter;

    @BindView(R.id.tab_type)
    TabLayout           tab_type;
    @BindView(R.id.rv_coupon)
    LRecyclerView   rv_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_coupon_list));
        setListener();
        initData();
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_coupon.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = DividerItemDecoration.getDefault();
        // A transparent divider with a fixed height acts only as a vertical gap of
        // vertical_space_small between coupon items.
        decoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        decoration.setDividerHeight(getResDimension(R.dimen.vertical_space_small));
        rv_coupon.addItemDecoration(decoration);

        RefreshLoadMoreHelper.getInstance().setStyle(rv_coupon);

        // The presenter is created only here, after the list is configured, and every later call
        // in this class goes through it.
        couponListPresenter = new CouponListPresenter(this);
    }

    private void setListener() {
        couponListPresenter.setListener();
        rv_coupon.setOnRefreshListener(() -> couponListPresenter.downRefreshData());
        rv_coupon.setOnLoadMoreListener(() -> couponListPresenter.loadMoreData());
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_coupon);
    }

    private void initData() {
        // Runs after setListener, so the refresh and load-more listeners are already attached when
        // autoRefreshData starts the first load.
        couponListPresenter.initData();
        couponListPresenter.initAdapter();
        couponListPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_coupon.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_coupon);
    }

    @Override
    public void refreshLoadMoreState(boolean canLoadMore) {
        RefreshLoadMoreHelper.getInstance()
                .refreshLoadMoreState(activity, rv_coupon, canLoadMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo netResponseInfo, NetRequestFailCallBack callBack) {
        // RefreshLoadMoreHelper handles the failure for this list, and lastId and callBack are
        // passed through unchanged.
        RefreshLoadMoreHelper.getInstance()
                .loadFailure(lastId, activity, rv_coupon, netResponseInfo, callBack);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public TabLayout getTabLayout() {
        return tab_type;
    }

    @Override
    public RecyclerView getRecyclerViewList() {
        return rv_coupon;
    }
}
