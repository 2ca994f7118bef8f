/*
 * Drives the homepage screen. initAdapter builds the banner, service-type and hot-service adapters
 * over lists this presenter owns and hands them to the view, so it must run before any data call.
 * Fetches go through NetLoader.getHomepageInfo and share the lastId cursor, the hasMore flag and
 * the refreshCount generation counter, and refreshData fills the lists in place. A message-count
 * listener registered in the constructor must be removed with onDestroy.
 */
package com.fenvemex.patient.module.homepage.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.dispatch.DispatchHelper;
import com.fenvemex.patient.module.homepage.adapter.BannerRecyclerAdapter;
import com.fenvemex.patient.module.homepage.adapter.ServiceTypeRecyclerAdapter;
import com.fenvemex.patient.module.homepage.modle.Banner;
import com.fenvemex.patient.module.homepage.view.IHomepageView;
import com.fenvemex.patient.module.message.interfaces.OnMessageListener;
import com.fenvemex.patient.module.message.utils.MessageHelper;
import com.fenvemex.patient.module.message.view.MessageActivity;
import com.fenvemex.patient.module.service.list.adapter.ServiceListRecyclerAdapter;
import com.fenvemex.patient.module.service.list.view.ServiceListAccompanyActivity;
import com.fenvemex.patient.module.service.list.view.ServiceListActivity;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.module.service.model.ServiceType;
import com.fenvemex.patient.module.user.list.view.NurseListActivity;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Homepage界面的Presenter
 */
public class HomepagePresenter implements IHomepagePresenter, BaseData {

    private final IHomepageView homepageView;
    private final OnMessageListener onMessageListener;

    /**
     * This is the paging cursor sent with each request: downRefreshData resets it to "0", and each
     * successful response replaces it with the server's lastId.
     */
    private String lastId;      //上一页刷新的Id
    /**
     * Every pull-down refresh bumps this counter, and a response whose captured value no longer
     * matches it is dropped as stale.
     */
    private int refreshCount;
    private boolean hasMore;    //是否还有数据

    private List<Banner> bannerList;    //Banner列表数据
    private BannerRecyclerAdapter bannerAdapter;    //Banner列表的适配器

    private List<ServiceType> serviceTypeList;    //服务大类型列表数据
    private ServiceTypeRecyclerAdapter serviceTypeAdapter;    //服务大类型列表的适配器

    private List<ServiceDetail> serviceList;    //服务列表数据
    private ServiceListRecyclerAdapter serviceAdapter;    //服务列表的适配器

    public HomepagePresenter(IHomepageView homepageView) {
        this.homepageView = homepageView;

        // Forwards unread-count changes to the view, including the count that refreshData sets.
        onMessageListener = new OnMessageListener() {

            @Override
            public void onCountChange(int countUnread) {
                super.onCountChange(countUnread);
                homepageView.refreshMessage(countUnread);
            }
        };
        MessageHelper.getInstance().addActionListener(onMessageListener);    //添加消息监听
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        MessageHelper.getInstance().removeActionListener(onMessageListener);    //移除消息监听
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = homepageView.getBaseActivity();
        bannerList = new ArrayList<>();
        bannerAdapter = new BannerRecyclerAdapter(activity, bannerList);
        // Because the banner count is Integer.MAX_VALUE, the adapter position can run far past the
        // list size; getItem folds it back with a modulo before the banner's type and data are
        // dispatched.
        RecyclerViewHelper.getInstance().setItemClickListener(bannerAdapter, viewHolder -> {
            Banner item = bannerAdapter.getItem(viewHolder.getAdapterPosition());
            DispatchHelper.getInstance().dispatch(activity, item.getType(), item.getData());
        });
        homepageView.setBannerAdapter(bannerAdapter);

        serviceTypeList = new ArrayList<>();
        serviceTypeAdapter = new ServiceTypeRecyclerAdapter(activity, serviceTypeList);
        RecyclerViewHelper.getInstance().setItemClickListener(serviceTypeAdapter, viewHolder -> {
            ServiceListActivity.startActivity(activity, serviceTypeAdapter.getItem(viewHolder.getAdapterPosition()));
        });
        homepageView.setServiceTypeAdapter(serviceTypeAdapter);

        serviceList = new ArrayList<>();
        serviceAdapter = new ServiceListRecyclerAdapter(activity, serviceList);
        serviceAdapter.setHomepage(true);
        // The view receives this wrapper rather than serviceAdapter, and serviceAdapter keeps a
        // reference to it through setRvAdapter.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(serviceAdapter);
        serviceAdapter.setRvAdapter(rvAdapter);
        homepageView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        homepageView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // The cursor is reset to "0" before fetching, so the request asks for the first page
        // again.
        lastId = "0";
        // Bumping the counter invalidates any fetch still in flight. For example, if fetch 1 is
        // pending when the count goes to 2, fetch 1's success is ignored by the check in
        // onSuccess.
        refreshCount++;
        getData();
    }

    @Override
    public void loadMoreData() {
        // When the last response said hasMore was false, no request is made and the view is told
        // to stop load-more.
        if (hasMore) {
            getData();
        } else {
            homepageView.refreshLoadMoreState(false);
        }
    }

    /**
     * 获取网络数据
     */
    private void getData() {
        // The counter is captured at send time so the success callback can compare it with the
        // current value.
        final int requestRefreshCount = refreshCount;
        BaseActivity activity = homepageView.getBaseActivity();
        NetLoader.getInstance().getHomepageInfo(activity, lastId, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Passing the current lastId lets the view tell a failed first page from a failed
                // later page; onReload repeats getData with whatever cursor is current at that
                // point.
                homepageView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {

                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * 刷新界面相关数据
     *
     * @param refreshData 刷新相关数据
     */
    private void refreshData(JSONObject refreshData) {
        // Only for a response judged to be a first page by its lastId are the message time and
        // unread count updated, the banners and service types rebuilt, and the hot list cleared
        // before appending.
        if (BaseUtils.isLoadRefresh(lastId)) {
            //刷新消息时间
            MessageHelper.getInstance().refreshLastUpdateTime(System.currentTimeMillis());

            //刷新消息数目
            MessageHelper.getInstance().refreshCountUnread(refreshData.optInt("messageCount"));
            refreshBanner(refreshData);
            refreshServiceType(refreshData);
            serviceList.clear();
        }
        // The cursor and hasMore are replaced only after the first-page check, because that check
        // needs the old lastId.
        lastId = refreshData.optString("lastId");
        hasMore = refreshData.optBoolean("hasMore");
        // Hot services from this page are appended, and when parsing yields nothing the list is
        // left as it is.
        List<ServiceDetail> serviceDetailList = JSON.parseArray(refreshData.optString("hotService"), ServiceDetail.class);
        if (!BaseUtils.isEmpty(serviceDetailList)) {
            serviceList.addAll(serviceDetailList);
        }
        serviceAdapter.notifyDataSetChanged();
        homepageView.loadSuccess();
    }

    /**
     * 刷新Banner数据相关
     *
     * @param refreshData 刷新相关数据
     */
    private void refreshBanner(JSONObject refreshData) {
        // The list is cleared first, so an empty or missing adverts array leaves no banners from
        // the previous load.
        bannerList.clear();
        List<Banner> bannerTempList = JSON.parseArray(refreshData.optString("adverts"), Banner.class);
        if (!BaseUtils.isEmpty(bannerTempList)) {
            bannerList.addAll(bannerTempList);
        }
        bannerAdapter.notifyDataSetChanged();
        homepageView.refreshIndicator(BaseUtils.getSize(bannerList));
        // Scrolling starts in the middle of the virtual range so the user can swipe both ways.
        // With 3 banners, Integer.MAX_VALUE / 2 = 1073741823, and 1073741823 % 3 = 0 shows the
        // first banner; with one banner the count is 1 and the target is 0.
        RecyclerViewHelper.getInstance().scrollToPosition(homepageView.getRecyclerViewBanner(), bannerAdapter.getItemCount() / 2);
    }

    /**
     * 刷新服务大类型数据相关
     *
     * @param refreshData 刷新相关数据
     */
    private void refreshServiceType(JSONObject refreshData) {
        serviceTypeList.clear();
        List<ServiceType> serviceTypeTempList = JSON.parseArray(refreshData.optString("serviceXl"), ServiceType.class);
        if (!BaseUtils.isEmpty(serviceTypeTempList)) {
            serviceTypeList.addAll(serviceTypeTempList);
        }
        serviceTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 定位
     */
    @Override
    public void doLocation() {
        // This only shows a toast; no location lookup happens here.
        ToastHelper.getInstance().showLong(R.string.tips_homepage_location);
    }

    /**
     * 消息
     */
    @Override
    public void doMessage() {
        BaseActivity activity = homepageView.getBaseActivity();
        if (!LoginHelper.getInstance().checkLogin(activity)) {
            return;
        }
        //跳转至消息界面
        MessageActivity.startActivity(activity);
    }

    /**
     * 服务上门
     */
    @Override
    public void doServiceDoor() {
        //跳转至服务列表界面
        ServiceListActivity.startActivity(homepageView.getBaseActivity());
    }

    /**
     * 陪同就医
     */
    @Override
    public void doServiceAccompany() {
        //跳转至陪同就医
        ServiceListAccompanyActivity.startActivity(homepageView.getBaseActivity());
    }

    /**
     * 护士
     */
    @Override
    public void doNurse() {
        //跳转至护士列表界面
        NurseListActivity.startActivity(homepageView.getBaseActivity());
    }
}
