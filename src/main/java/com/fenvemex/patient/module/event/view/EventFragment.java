/*
 * Shows the event list in a pull-to-refresh, load-more recycler view and forwards user gestures to
 * EventPresenter. The presenter is created in initData and builds its adapter in loadData. It then
 * reports results back through setAdapter, loadSuccess, refreshLoadMoreState and loadFailure,
 * which this class passes on to RefreshLoadMoreHelper.
 */
package com.fenvemex.patient.module.event.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.media.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseFragment;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.event.presenter.EventPresenter;
import com.fenvemex.patient.module.event.presenter.IEventPresenter;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;
import com.fenvemex.patient.utils.StatusBarHelper;

/**
 * 文件描述：事件列表页面
 */

public class EventFragment extends BaseFragment implements IEventView {

    public static final String TAG = EventFragment.class.getName();

    /**
     * Returns the fragment already registered under TAG, the class name, or a new unattached
     * instance when the manager has none.
     */
    public static EventFragment getInstance(FragmentManager manager){
        EventFragment fragment = (EventFragment) manager.findFragmentByTag(TAG);
        if(fragment == null){
            fragment = new EventFragment();
        }
        return fragment;
    }

    private IEventPresenter eventPresenter;

    @BindView(R.id.rv_event) LRecyclerView rv_event;

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_event);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // loadData calls this presenter, so initData must run before it.
        eventPresenter = new EventPresenter(this);
    }

    @Override
    public void initView(View parent) {
        //设置布局处理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_event.setLayoutManager(layoutManager);

        //设置分割线
        DividerItemDecoration decoration = DividerItemDecoration.getDefault();
        // A transparent divider with a small height works as a plain gap between items.
        decoration.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
        decoration.setDividerHeight(activity.getResDimension(R.dimen.vertical_space_smaller));
        rv_event.addItemDecoration(decoration);

        //加载更多样式
        RefreshLoadMoreHelper.getInstance().setStyle(rv_event);

        //padding适配
        StatusBarHelper.getInstance().setViewPadding(activity, parent.findViewById(R.id.layout_title));
    }

    @Override
    public void loadData() {
        // initAdapter comes first because the presenter's list and adapter must exist before the
        // refresh response arrives.
        eventPresenter.initAdapter();

        autoRefreshData();
    }

    /**
     * Pull-down refresh skips the progress shown by autoRefreshData; load-more leaves it to the
     * presenter to decide whether another page exists.
     */
    @Override
    public void setListener() {
        //下拉刷新
        rv_event.setOnRefreshListener(() -> eventPresenter.downRefreshData());
        //上滑加载更多
        rv_event.setOnLoadMoreListener(() -> eventPresenter.loadMoreData());
        //图片的滚动加载处理设置
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_event);
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();

        //回滚到顶部
        RecyclerViewHelper.getInstance().scrollToTop(rv_event);

        // The presenter shows progress, then fetches the first page with a reset cursor.
        eventPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter lAdapter) {
        rv_event.setAdapter(lAdapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_event);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_event, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack callBack) {
        // Passes the presenter's cursor, the response and its retry callback to the helper
        // unchanged.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_event, responseInfo, callBack);

    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_event;
    }
}
