/*
 * Drives a nurse profile screen. It takes the nurse passed in the launching intent and fills a
 * header, then fetches the full profile, which carries the service list, certificates, rating
 * summary and the first page of ratings. Further rating pages are requested with the lastId
 * cursor, and a refreshCount generation number drops pages that arrive after a newer pull-down.
 * The schedule tab loads dates lazily when it is shown, and tapping a date fills the time list
 * from that date. Call initData before initAdapter, and both before any refresh, since the
 * adapters receive the nurse and the network callbacks write into the lists initAdapter creates.
 */
package com.fenvemex.patient.module.user.info.presenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.model.Rating;
import com.fenvemex.patient.module.order.time.adapter.OrderDateRecyclerAdapter;
import com.fenvemex.patient.module.order.time.adapter.OrderTimeRecyclerAdapter;
import com.fenvemex.patient.module.order.time.model.Time;
import com.fenvemex.patient.module.order.utils.RatingHelper;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.module.user.info.adapter.RatingListRecyclerAdapter;
import com.fenvemex.patient.module.user.info.adapter.ServiceListNurseRecyclerAdapter;
import com.fenvemex.patient.module.user.info.view.INurseInfoView;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 护理人员
 */
public class NurseInfoPresenter implements INurseInfoPresenter, BaseData {
    private final INurseInfoView nurseInfoView;
    /**
     * Parsed from the Nurse JSON in the intent bundle, then replaced by each profile response in
     * refreshData; every request sends it.
     */
    private User nurse;
    /**
     * Read from the bundle and only forwarded to the service adapter; stays false when no bundle
     * is passed.
     */
    private boolean isCanOrder;

    private List<ServiceDetail> serviceList;
    private ServiceListNurseRecyclerAdapter serviceAdapter;

    private List<Time> dateList;
    private OrderDateRecyclerAdapter dateAdapter;

    private List<Time> timeList;
    private OrderTimeRecyclerAdapter timeAdapter;

    private List<Rating> ratingList;
    private RatingListRecyclerAdapter ratingAdapter;

    /**
     * Ratings paging cursor: downRefreshData resets it to null, refreshRatingData checks it before
     * deciding whether to clear the list and then stores the server's next value, and loadData
     * sends it.
     */
    private String lastId;
    /**
     * Generation number raised on each pull-down; loadData captures it and ignores a page whose
     * generation no longer matches, e.g. a page requested at count 3 that lands after a refresh
     * raised it to 4.
     */
    private int refreshCount;
    /**
     * Server flag from the last ratings response; false until one arrives, so loadMoreData only
     * ends the load-more state before the first load.
     */
    private boolean hasMore;

    public NurseInfoPresenter(INurseInfoView nurseInfoView) {
        this.nurseInfoView = nurseInfoView;
    }

    @Override
    public void setListener() {
        // 选项卡
        nurseInfoView.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Position 0 is the info tab, added first in initData; any other position shows
                // the schedule.
                boolean isShowInfo = position == 0;
                nurseInfoView.refreshInfoVisible(isShowInfo ? View.VISIBLE : View.INVISIBLE);
                nurseInfoView.refreshTimeVisible(isShowInfo ? View.INVISIBLE : View.VISIBLE);
                // The schedule is fetched on a switch only while the date list is empty, so it
                // loads once on first view and again only after an empty or failed load.
                if (!isShowInfo && BaseUtils.isEmpty(dateList)) {
                    getDataTime();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        BaseActivity baseActivity = nurseInfoView.getBaseActivity();

        // Extras are nested in a bundle under the key Bundle; without it isCanOrder stays false.
        Bundle bundle = baseActivity.getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            nurse = JSON.parseObject(bundle.getString("Nurse"), User.class);
            isCanOrder = bundle.getBoolean("isCanOrder");
        }

        // Tab order matters: setListener treats position 0 as the info tab.
        TabLayout tabLayout = nurseInfoView.getTabLayout();
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_nurse_info_type_info));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_nurse_info_type_time));

        // Order count, rating and rating count start at zero until getData's response replaces
        // them.
        refreshUser();
        refreshOrderNum(0);
        refreshRatingLevel(0);
        refreshRatingTips(0);
    }

    private void refreshUser() {
        nurseInfoView.refreshAvatar(nurse.getAvatar());
        nurseInfoView.refreshName(nurse.getNameNurse(nurseInfoView.getBaseActivity()));
        nurseInfoView.refreshExperience(nurse.getTitle());
    }

    /**
     * 关注
     */
    private void refreshFollow() {
        BaseActivity baseActivity = nurseInfoView.getBaseActivity();

        // Text, color and border are all chosen from the nurse's follow flag as held at call time.
        boolean isFollow = nurse.isFollow();

        String title = baseActivity.getString(isFollow ? R.string.title_nurse_info_follow : R.string.title_nurse_info_unfollow);
        int titleColor = baseActivity.getResColor(isFollow ? R.color.main_font_lv_1 : R.color.main);
        int background = isFollow ? R.drawable.shape_round_stroke_font_lv_1 : R.drawable.shape_round_stroke_main;

        nurseInfoView.refreshFollow(title, titleColor, background);
    }

    /**
     * 订单数量
     */
    private void refreshOrderNum(int orderNum) {
        String numString = String.valueOf(orderNum);
        BaseActivity baseActivity = nurseInfoView.getBaseActivity();
        nurseInfoView.refreshOrderNum(baseActivity.getString(R.string.content_nurse_info_order_num, numString));
    }

    /**
     * 评分等级
     */
    private void refreshRatingLevel(double ratingLevel) {
        RatingHelper.getInstance().refreshLevel(nurseInfoView.getRatingLevel(), ratingLevel);
    }

    /**
     * 评分说明
     */
    private void refreshRatingTips(int ratingTips) {
        String tipsString = String.valueOf(ratingTips);
        BaseActivity baseActivity = nurseInfoView.getBaseActivity();
        nurseInfoView.refreshRatingTips(baseActivity.getString(R.string.tips_nurse_info_rating, tipsString));
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = nurseInfoView.getBaseActivity();

        serviceList = new ArrayList<>();
        serviceAdapter = new ServiceListNurseRecyclerAdapter(baseActivity, serviceList);
        serviceAdapter.setNurse(nurse);
        serviceAdapter.setCanOrder(isCanOrder);

        ratingList = new ArrayList<>();
        ratingAdapter = new RatingListRecyclerAdapter(baseActivity, ratingList);
        // Only the ratings list is wrapped in LRecyclerViewAdapter, and the inner adapter is
        // handed the wrapper; the view receives the wrapper for ratings and the plain adapters for
        // the rest.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(ratingAdapter);
        ratingAdapter.setRvAdapter(rvAdapter);

        dateList = new ArrayList<>();
        dateAdapter = new OrderDateRecyclerAdapter(baseActivity, dateList);
        // The holder's adapter position indexes dateList directly.
        RecyclerViewHelper.getInstance().setItemClickListener(dateAdapter, holder -> doSelectDate(holder.getAdapterPosition()));

        timeList = new ArrayList<>();
        timeAdapter = new OrderTimeRecyclerAdapter(baseActivity, timeList);

        nurseInfoView.setAdapter(rvAdapter, serviceAdapter, dateAdapter, timeAdapter);
    }

    /**
     * 选择日期
     */
    private void doSelectDate(int position) {
        Time date = dateList.get(position);
        // Sets the selected flag on entries matching the tapped date by BaseUtils.equals and
        // clears it on the rest, then swaps the time list to that date's slots; tapping position 2
        // shows the third date's times.
        for (Time d : dateList) {
            d.setSelected(BaseUtils.equals(d, date));
        }
        dateAdapter.notifyDataSetChanged();
        timeList.clear();
        timeList.addAll(date.getTimes());
        timeAdapter.notifyDataSetChanged();
    }

    @Override
    public void autoRefreshData() {
        nurseInfoView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Clearing lastId makes the coming ratings page start a new list, and raising refreshCount
        // makes any in-flight loadData page stale.
        lastId = null;
        refreshCount++;
        getData();
    }

    @Override
    public void loadMoreData() {
        // When the last response reported no more ratings, the view is told to end its load-more
        // state instead of requesting.
        if (hasMore) {
            loadData();
        } else {
            nurseInfoView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        BaseActivity baseActivity = nurseInfoView.getBaseActivity();
        // Fetches the whole profile; refreshData also fills the first ratings page from it, so a
        // refresh needs no separate ratings request. Failure hands lastId to the view's
        // loadFailure, and reload repeats this same fetch.
        NetLoader.getInstance().getNurseInfo(baseActivity, nurse, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                nurseInfoView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Captured before the request so the callback can compare it with the count at response
        // time.
        final int requestRefreshCount = refreshCount;
        BaseActivity baseActivity = nurseInfoView.getBaseActivity();
        NetLoader.getInstance().getNurseRatingList(baseActivity, nurse, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A pull-down happened in between; appending this older page would mix it into the
                // refreshed list.
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                refreshRatingData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                nurseInfoView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject jsonObject) {
        // 护理人员信息
        nurse = JSON.parseObject(jsonObject.toString(), User.class);
        refreshUser();
        refreshFollow();

        serviceAdapter.setNurse(nurse);

        // optInt gives 0 for a missing count, and optDouble gives NaN for a missing score.
        int orderSize = jsonObject.optInt("orderSize");
        refreshOrderNum(orderSize);

        double ratingLevel = jsonObject.optDouble("score");
        refreshRatingLevel(ratingLevel);

        // The eveluate object carries both the rating count and the first ratings page, which is
        // read again at the end.
        JSONObject ratingDataObject = jsonObject.optJSONObject("eveluate");
        int ratingTips = ratingDataObject.optInt("count");
        refreshRatingTips(ratingTips);

        // 服务项目列表
        serviceList.clear();
        // Services are replaced, not appended; the empty-state view shows when the parsed list is
        // null or empty.
        JSONObject serviceObject = jsonObject.optJSONObject("serviceInfo");
        String serviceStrings = serviceObject.optString("list");
        List<ServiceDetail> serviceTemps = JSON.parseArray(serviceStrings, ServiceDetail.class);
        if (!BaseUtils.isEmpty(serviceTemps)) {
            serviceList.addAll(serviceTemps);
        }
        serviceAdapter.notifyDataSetChanged();
        nurseInfoView.refreshServiceNullDataVisible(BaseUtils.isEmpty(serviceList) ? View.VISIBLE : View.GONE);

        //护士执照  一行一条
        JSONArray arr = jsonObject.optJSONArray("certificate");
        // Certificates are joined one per line with a separator only between entries, so three
        // entries give three lines and two newlines; a missing or empty array passes null to clear
        // the field.
        if (arr != null && arr.length() > 0) {
            StringBuilder certBuilder = new StringBuilder();

            int size = arr.length();
            for (int i = 0; i < size; i++) {
                certBuilder.append(arr.optString(i));
                if (i < (size - 1)) {
                    certBuilder.append("\n");
                }
            }
            nurseInfoView.refreshCert(certBuilder);
        } else {
            nurseInfoView.refreshCert(null);
        }

        JSONObject ratingObject = jsonObject.optJSONObject("eveluate");
        // Goes through the same handler as paged loads; after downRefreshData lastId is null, so
        // this page is treated as a fresh first page.
        refreshRatingData(ratingObject);
    }

    /**
     * 刷新评价列表
     */
    private void refreshRatingData(JSONObject jsonObject) {
        // When isLoadRefresh accepts the current lastId the list is cleared; otherwise the page is
        // appended after the existing items.
        if (BaseUtils.isLoadRefresh(lastId)) {
            ratingList.clear();
        }
        // The cursor is replaced before parsing, so the next loadData continues from this page.
        lastId = jsonObject.optString("lastId");
        hasMore = jsonObject.optBoolean("hasMore");
        String listString = jsonObject.optString("list");
        List<Rating> ratings = JSON.parseArray(listString, Rating.class);
        if (!BaseUtils.isEmpty(ratings)) {
            ratingList.addAll(ratings);
        }
        ratingAdapter.notifyDataSetChanged();
        // Ends the view's loading state for both a full refresh and a load-more page.
        nurseInfoView.loadSuccess();
    }

    /**
     * 排班数据
     */
    private void getDataTime() {
        nurseInfoView.showProgress();
        BaseActivity baseActivity = nurseInfoView.getBaseActivity();
        // Failures are routed to the second callback, whose reload runs this fetch again.
        NetLoader.getInstance().getNurseTime(baseActivity, nurse, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshDataTime(responseInfo.getDataArr());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getDataTime();
            }
        });
    }

    private void refreshDataTime(JSONArray jsonArray) {
        dateList.clear();
        // A missing array is passed as null text; the emptiness check below covers a null or empty
        // result.
        String dateString = jsonArray == null ? null : jsonArray.toString();
        List<Time> dates = JSON.parseArray(dateString, Time.class);
        if (!BaseUtils.isEmpty(dates)) {
            dateList.addAll(dates);
        }
        dateAdapter.notifyDataSetChanged();

        // The list and its empty placeholder are toggled opposite each other.
        nurseInfoView.refreshTimeListVisible(BaseUtils.isEmpty(dateList) ? View.INVISIBLE : View.VISIBLE);
        nurseInfoView.refreshTimeNullDataVisible(BaseUtils.isEmpty(dateList) ? View.VISIBLE : View.INVISIBLE);

        if (BaseUtils.isEmpty(dateList)) {
            return;
        }
        // The first date is preselected so the time list shows its slots right away.
        doSelectDate(0);
    }

    @Override
    public void doFollow() {
        // 是否登录
        if (!LoginHelper.getInstance().checkLogin(nurseInfoView.getBaseActivity())) {
            return;
        }
        // Already following needs a confirmation dialog before unfollowing; not following sends
        // the follow at once.
        if (nurse.isFollow()) {
            showDialogUnfollowAction();
        } else {
            doFollowAction();
        }
    }

    /**
     * 关注
     */
    private void doFollowAction() {
        nurseInfoView.showProgress();
        // Success only redraws the button styling; reload from the failure callback resends the
        // same follow request.
        NetLoader.getInstance().doNurseFollow(nurseInfoView.getBaseActivity(), nurse, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshFollow();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doFollowAction();
            }
        });
    }

    /**
     * 显示确认取消关注提示
     */
    private void showDialogUnfollowAction() {
        BaseActivity baseActivity = nurseInfoView.getBaseActivity();
        String content = baseActivity.getString(R.string.content_nurse_info_action_unfollow);
        String titleLeft = baseActivity.getString(R.string.title_nurse_info_action_unfollow_left);
        String titleRight = baseActivity.getString(R.string.title_nurse_info_action_unfollow_right);
        // The left button only dismisses; the right button dismisses and then sends the unfollow.
        DialogHelper.getInstance().showTwoButton(baseActivity, content, titleLeft, titleRight, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                super.onLeftButtonClick(view);
                DialogHelper.getInstance().dismiss(baseActivity);
            }

            @Override
            public void onRightButtonClick(View view) {
                super.onRightButtonClick(view);
                DialogHelper.getInstance().dismiss(baseActivity);
                doUnfollowAction();
            }
        });
    }

    /**
     * 取消关注
     */
    private void doUnfollowAction() {
        nurseInfoView.showProgress();
        // Success only redraws the button styling; reload from the failure callback resends the
        // same unfollow request.
        NetLoader.getInstance().doNurseUnfollow(nurseInfoView.getBaseActivity(), nurse, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshFollow();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doUnfollowAction();
            }
        });
    }
}
