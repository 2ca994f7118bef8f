/*
 * Hosts the order tab screen: a tab strip over a pager, plus a login tip link, with each lifecycle
 * and click event forwarded to an OrderPresenter. The presenter drives the view back through
 * IOrderView by supplying the adapter and the visibility of the content and the tip. The presenter
 * is created in initData, so initData has to run before the other callbacks, which all dereference
 * it.
 */
package com.fenvemex.patient.module.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.utils.ViewUtils;
import com.fenvemex.patient.BaseFragment;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.presenter.IOrderPresenter;
import com.fenvemex.patient.module.order.presenter.OrderPresenter;
import com.fenvemex.patient.utils.StatusBarHelper;

public class OrderFragment extends BaseFragment implements IOrderView {
    public static final String TAG = OrderFragment.class.getName();

    private IOrderPresenter orderPresenter;

    @BindView(R.id.tab_type)
    TabLayout tab_type;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tv_tips_login)
    TextView tv_tips_login;


    /**
     * Returns the fragment already registered under TAG in the given manager, or else a new one,
     * so repeated navigation reuses one instance as long as it was added with that tag.
     */
    public static OrderFragment getInstance(FragmentManager manager) {
        OrderFragment fragment = (OrderFragment) manager.findFragmentByTag(TAG);
        return (fragment == null) ? new OrderFragment() : fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        orderPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        orderPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_order);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderPresenter = new OrderPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        ViewUtils.addUnderline(tv_tips_login);

        StatusBarHelper.getInstance().setViewPadding(activity, rootView.findViewById(R.id.layout_title));
    }

    @Override
    public void loadData() {
        orderPresenter.initAdapter();
    }

    @Override
    public void setListener() {
        orderPresenter.setListener();
        tv_tips_login.setOnClickListener(view -> orderPresenter.doTipsLogin());
    }

    @Override
    public void onVisibleToUser(boolean visibleToUser) {
        super.onVisibleToUser(visibleToUser);
        orderPresenter.onVisibleToUser(visibleToUser);
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        orderPresenter.autoRefreshData();
    }

    /************************************************** Implements **************************************************/

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        // The adapter must be set first, because setupWithViewPager builds the tabs from the
        // adapter's page titles and keeps tab selection in step with page swipes.
        vp_content.setAdapter(pagerAdapter);
        tab_type.setupWithViewPager(vp_content);
    }

    @Override
    public void refreshContentVisible(int visible) {
        // Tabs and pager share one visibility value, so View.GONE hides both and frees their
        // space.
        tab_type.setVisibility(visible);
        vp_content.setVisibility(visible);
    }

    @Override
    public void refreshTipsLoginVisible(int visible) {
        tv_tips_login.setVisibility(visible);
    }

    @Override
    public ViewPager getViewPager() {
        return vp_content;
    }
}
