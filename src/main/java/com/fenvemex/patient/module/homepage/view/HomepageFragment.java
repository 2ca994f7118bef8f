/*
 * Builds the home screen: a refreshable, load-more service list whose header holds an
 * auto-scrolling banner with a page indicator, a four-column service-type grid and three service
 * entries. A presenter created in initData owns the data. It pushes adapters, load results, badge
 * counts and indicator counts back through the IHomepageView methods, while clicks,
 * pull-to-refresh and load-more are forwarded to it. A Handler tied to the looper of the thread
 * that constructs the fragment drives banner rotation: each switch scrolls one page and queues the
 * next, and visibility changes start or stop that loop. Scrolling the list fades in the status bar
 * background relative to the banner height.
 */
package com.fenvemex.patient.module.homepage.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.utils.LogUtil;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.media.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseFragment;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.homepage.adapter.BannerRecyclerAdapter;
import com.fenvemex.patient.module.homepage.adapter.ServiceTypeRecyclerAdapter;
import com.fenvemex.patient.module.homepage.presenter.HomepagePresenter;
import com.fenvemex.patient.module.homepage.presenter.IHomepagePresenter;
import com.fenvemex.patient.utils.BadgeHelper;
import com.fenvemex.patient.utils.IndicatorHelper;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;
import com.fenvemex.patient.utils.StatusBarHelper;
import com.fenvemex.patient.view.IndicatorView;

/**
 * 首页
 */
public class HomepageFragment extends BaseFragment implements IHomepageView {

    /**
     * Used as the fragment-manager tag that getInstance looks up, so an existing instance is
     * reused instead of a second one being created.
     */
    public static final String TAG = HomepageFragment.class.getName();
    /**
     * 首页顶部轮播图自动切换 Message
     */
    private static final int MESSAGE_BANNER_AUTO_SWITCH = 10000;

    /**
     * Butterknife fields filled by HomepageFragment_ViewBinding from the fragment layout; the
     * header views further down are looked up by hand in initView, because the header is inflated
     * separately.
     */
    @BindView(R.id.rv_service)
    LRecyclerView rv_service;

    @BindView(R.id.layout_status_bar)
    View layout_status_bar;
    @BindView(R.id.layout_location)
    View layout_location;
    @BindView(R.id.layout_message)
    View layout_message;
    @BindView(R.id.tv_badge_message)
    TextView tv_badge_message;

    /**
     * Inflated in initView and attached to the list adapter in setAdapter, so the banner, grid and
     * service entries scroll together with the list as its header.
     */
    private View layout_header;
    private RecyclerView rv_banner;
    private IndicatorView indicator_banner;
    private RecyclerView rv_service_type;
    private View layout_service_door;
    private View layout_service_accompany;
    private View layout_nurse;

    /**
     * Created in initData; loadData, setListener, autoRefreshData and onDestroy all call through
     * it, so it has to be set before any of them runs.
     */
    private IHomepagePresenter homepagePresenter;

    /**
     * The callback runs on the looper of the constructing thread. Returning false lets the
     * Handler's own handleMessage run as well, which does nothing by default. Only the banner
     * message id is acted on; any other id is ignored.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_BANNER_AUTO_SWITCH) {
                switchBanner();
            }
            return false;
        }
    });

    /**
     * Returns the instance already registered under TAG in the given manager, or a new one if
     * there is none. It does not add the fragment, so a caller must commit it with TAG for later
     * calls to find it.
     */
    public static HomepageFragment getInstance(FragmentManager fm) {
        HomepageFragment fragment = (HomepageFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new HomepageFragment();
        }
        return fragment;
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        homepagePresenter = new HomepagePresenter(this);
    }

    @Override
    public void initView(View view) {
        // Inflated with no parent, so the header would get no layout params from one; they are set
        // explicitly to full width and content height.
        layout_header = View.inflate(activity, R.layout.header_homepage, null);
        layout_header.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rv_banner = layout_header.findViewById(R.id.rv_banner);
        indicator_banner = layout_header.findViewById(R.id.indicator_banner);

        // A horizontal list with a PagerSnapHelper makes the banner settle on one page at a time;
        // the same list and snap helper are passed to IndicatorHelper together with the indicator
        // view.
        rv_banner.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rv_banner.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rv_banner);
        IndicatorHelper.getInstance().bindRecyclerView(indicator_banner, rv_banner, pagerSnapHelper);

        layout_service_door = layout_header.findViewById(R.id.layout_service_door);
        layout_service_accompany = layout_header.findViewById(R.id.layout_service_accompany);
        layout_nurse = layout_header.findViewById(R.id.layout_nurse);
        rv_service_type = layout_header.findViewById(R.id.rv_service_type);
        rv_service_type.setHasFixedSize(true);
        // The variable is reused here; GridLayoutManager extends LinearLayoutManager and lays out
        // four service types per vertical row.
        linearLayoutManager = new GridLayoutManager(activity, 4);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_service_type.setLayoutManager(linearLayoutManager);

        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_service.setLayoutManager(linearLayoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_service);

        StatusBarHelper.getInstance().setViewStatusBar(layout_status_bar);
    }

    @Override
    public void loadData() {
        homepagePresenter.initAdapter();
        autoRefreshData();
    }

    @Override
    public void setListener() {
        // One shared listener dispatches by view id to the matching presenter action, and unlisted
        // ids do nothing. The header views it is attached to are assigned in initView, which
        // therefore has to run first or these calls throw NullPointerException.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                switch (viewId) {
                    case R.id.layout_location:
                        homepagePresenter.doLocation();
                        break;
                    case R.id.layout_message:
                        homepagePresenter.doMessage();
                        break;
                    case R.id.layout_service_door:
                        homepagePresenter.doServiceDoor();
                        break;
                    case R.id.layout_service_accompany:
                        homepagePresenter.doServiceAccompany();
                        break;
                    case R.id.layout_nurse:
                        homepagePresenter.doNurse();
                        break;
                }
            }
        };
        layout_location.setOnClickListener(onClickListener);
        layout_message.setOnClickListener(onClickListener);
        layout_service_door.setOnClickListener(onClickListener);
        layout_service_accompany.setOnClickListener(onClickListener);
        layout_nurse.setOnClickListener(onClickListener);
        rv_service.setOnRefreshListener(() -> homepagePresenter.downRefreshData());
        rv_service.setOnLoadMoreListener(() -> homepagePresenter.loadMoreData());
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_service);
        rv_service.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                //状态栏透明度随滚动距离相对Banner高度变化，限制在0~1之间
                float alphaMin = 0;
                // Example: with a 400 px banner, distanceY 200 gives alpha 0.5; distanceY 600
                // gives 1.5, which is clamped to 1; a negative distance is clamped to 0.
                float alphaDelta = distanceY * 1.0f / rv_banner.getHeight();
                alphaDelta = alphaDelta < alphaMin ? alphaMin : alphaDelta;
                alphaDelta = alphaDelta > 1 ? 1 : alphaDelta;
                layout_status_bar.setAlpha(alphaDelta);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void autoRefreshData() {
        // The list is scrolled to its top before the presenter reloads, so the new data appears
        // from the first item with the header in view.
        super.autoRefreshData();
        RecyclerViewHelper.getInstance().scrollToTop(rv_service);
        homepagePresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter lRecyclerViewAdapter) {
        rv_service.setAdapter(lRecyclerViewAdapter);
        // The header is added after the adapter is set, and this is the only place layout_header
        // is put into the list.
        lRecyclerViewAdapter.addHeaderView(layout_header);
    }

    @Override
    public void setBannerAdapter(BannerRecyclerAdapter bannerRecyclerAdapter) {
        rv_banner.setAdapter(bannerRecyclerAdapter);
    }

    @Override
    public void setServiceTypeAdapter(ServiceTypeRecyclerAdapter serviceTypeRecyclerAdapter) {
        rv_service_type.setAdapter(serviceTypeRecyclerAdapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_service);
    }

    @Override
    public void refreshLoadMoreState(boolean enable) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_service, enable);
    }

    @Override
    public void loadFailure(String error, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(error, activity, rv_service, netResponseInfo, netRequestFailCallBack);
    }


    @Override
    public void refreshMessage(int num) {
        BadgeHelper.getInstance().refreshBadgeState(tv_badge_message, num);
    }

    @Override
    public void refreshIndicator(int num) {
        indicator_banner.setCount(num);
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup runs before the superclass destroy.
        homepagePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_homepage);
    }

    @Override
    public RecyclerView getRecyclerViewBanner() {
        return rv_banner;
    }

    //可见时启动Banner自动切换，不可见时停止
    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        if (isVisibleToUser) {
            startSwitchBanner();
        } else {
            stopSwitchBanner();
        }
    }

    /**
     * 启动切换顶部Banner
     */
    private void startSwitchBanner() {
        // Any pending switch is cleared first, so repeated calls leave only one message queued.
        // Each switch fires TIME_BANNER_AUTO_SWITCH after the last call.
        handler.removeMessages(MESSAGE_BANNER_AUTO_SWITCH);
        if (!handler.hasMessages(MESSAGE_BANNER_AUTO_SWITCH)) {
            handler.sendEmptyMessageDelayed(MESSAGE_BANNER_AUTO_SWITCH, TIME_BANNER_AUTO_SWITCH);
        }
    }

    /**
     * 停止切换顶部Banner
     */
    private void stopSwitchBanner() {
        LogUtil.i("stopSwitchBanner");
        // Removing the queued message ends the loop, because only switchBanner queues the next
        // one.
        handler.removeMessages(MESSAGE_BANNER_AUTO_SWITCH);
    }

    /**
     * 切换顶部Banner
     */
    private void switchBanner() {
        // Advances the banner one page and wraps to the first page after the last. Example with 3
        // items: maxPosition becomes 2, so visible position 0 goes to 1 and 1 goes to 2, while 2
        // is not below 2 and falls back to nextPosition 0.
        LinearLayoutManager linearLayoutManager;
        RecyclerView.LayoutManager layoutManager;
        int position;
        int maxPosition;
        int nextPosition = 0;

        RecyclerView.Adapter adapter = rv_banner.getAdapter();
        if (adapter != null) {
            maxPosition = adapter.getItemCount();
        } else {
            maxPosition = 0;
        }
        // With no adapter or no items maxPosition ends at -1, and findFirstVisibleItemPosition
        // returns -1 when nothing is laid out, so the comparison fails and the target stays 0.
        maxPosition--;

        layoutManager = rv_banner.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
            position = linearLayoutManager.findFirstVisibleItemPosition();
        } else {
            // A layout manager that is not linear is treated as showing position 0, which makes
            // the next target 1 whenever there are at least 2 items.
            position = 0;
        }

        if (position < maxPosition) {
            nextPosition = position + 1;
        }
        rv_banner.smoothScrollToPosition(nextPosition);
        // Queues the next switch, keeping the rotation going until stopSwitchBanner clears it.
        startSwitchBanner();
    }

}
