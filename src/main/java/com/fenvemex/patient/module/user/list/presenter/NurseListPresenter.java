/*
 * Drives the nurse list screen: it finds the user's location, loads the filter form, then loads
 * paged nurse lists for the selected tab, coordinates and confirmed filters. Location success and
 * location failure both go on to getFormData. That method fills the service options from the
 * server and builds seven days of time slots, then starts the first list load. Two filter panels
 * share one RecyclerView and one visibility state, and their edits stay apart from the confirmed
 * selection lists until doFilterSure copies them over. requestSeq makes sure that late responses
 * from an older fresh load never overwrite a newer list.
 */
package com.fenvemex.patient.module.user.list.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.location.view.LocationActivity;
import com.fenvemex.patient.module.user.list.adapter.FilterParentRecyclerAdapter;
import com.fenvemex.patient.module.user.list.adapter.NurseListRecyclerAdapter;
import com.fenvemex.patient.module.user.list.model.Param;
import com.fenvemex.patient.module.user.list.view.INurseListView;
import com.fenvemex.patient.module.user.list.view.NurseSearchActivity;
import com.fenvemex.patient.utils.CenterAlignImageSpan;
import com.fenvemex.patient.utils.TimeUtils;
import com.fenvemex.patient.utils.location.LocationHelper;
import com.fenvemex.patient.utils.location.OnLocationListener;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NurseListPresenter implements INurseListPresenter, BaseData {
    private final INurseListView nurseListView;
    /**
     * The empty-list drawable and message are resolved once in the constructor and reused by
     * refreshNullData.
     */
    private final int resNullData;
    private final String tipsNullData;

    /**
     * Location state comes from LocationHelper or from the location screen result; the doubles
     * stay at 0.0 until either of these sets them.
     */
    private String addressName;
    private double latitude;
    private double longitude;
    /**
     * When this is true and no address name is known, the header shows the location error text
     * instead of the loading text.
     */
    private boolean isLocationFail;

    /**
     * Tab position as a string, sent as the list type in every nurse list request.
     */
    private String type;
    /**
     * Page marker for the next request: null starts a fresh load, otherwise it holds pageNum + 1
     * from the last response.
     */
    private String lastId;
    private boolean hasMore;
    /**
     * Incremented by each fresh load; a response is applied only while its captured value still
     * equals this counter.
     */
    private int requestSeq;

    private FilterParentRecyclerAdapter serviceAdapter;
    private List<Param> serviceList;
    /**
     * Confirmed service choices sent with requests; the adapter's own selection holds unconfirmed
     * edits.
     */
    private List<Param> serviceSelectedList;

    private FilterParentRecyclerAdapter timeAdapter;
    private List<Param> timeList;
    /**
     * Confirmed time slot choices; only the first entry is sent.
     */
    private List<Param> timeSelectedList;

    private NurseListRecyclerAdapter nurseAdapter;
    private List<User> nurseList;

    /**
     * Stays true until the filter form first loads successfully; while it is true, tab changes and
     * filter redraws do not trigger list loads or empty-state checks.
     */
    private boolean isInitData;
    private boolean isServiceFilterVisible;
    private boolean isTimeFilterVisible;

    public NurseListPresenter(INurseListView nurseListView) {
        this.nurseListView = nurseListView;
        BaseActivity activity = nurseListView.getBaseActivity();
        resNullData = R.drawable.icon_null_data;
        tipsNullData = activity.getString(R.string.null_data_content);
        isInitData = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        // Only a successful result for request code REQUEST_LOCATION with a "Bundle" extra is used;
        // the failure flag is cleared so the header shows the new address before reloading from the
        // top.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOCATION) {
            addressName = bundle.getString("LocationAddressName");
            latitude = bundle.getDouble("LocationLat");
            longitude = bundle.getDouble("LocationLng");

            isLocationFail = false;
            refreshLocation();
            autoRefreshData();
        }
    }

    @Override
    public void setListener() {
        // Selecting a tab and reselecting a tab both close any open filter panel and reload from
        // the top, unless initial loading is still in progress.
        nurseListView.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                type = String.valueOf(tab.getPosition());
                doFilterDismiss();

                if (!isInitData) {
                    autoRefreshData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                type = String.valueOf(tab.getPosition());
                doFilterDismiss();

                if (!isInitData) {
                    autoRefreshData();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Pull-to-refresh stays off until refreshDataForm has built the filter lists.
        nurseListView.refreshViewEnable(false);

        TabLayout tabLayout = nurseListView.getTabLayout();
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_nurse_list_nearby));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_nurse_list_recommend));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_nurse_list_follow));

        refreshLocation();
        refreshFilter();
    }

    private void refreshLocation() {
        BaseActivity activity = nurseListView.getBaseActivity();
        String loading = activity.getString(R.string.tips_location_loading);
        String error = activity.getString(R.string.tips_location_error);

        String text;
        if (BaseUtils.isEmpty(addressName)) {
            // No address yet: show the error text after a location failure, otherwise the loading
            // text.
            text = isLocationFail ? error : loading;
        } else {
            text = addressName;
        }

        nurseListView.refreshLocation(text);
    }

    private void refreshFilter() {
        refreshFilterTextView(nurseListView.getServiceView(), R.string.title_nurse_list_service, isServiceFilterVisible);
        refreshFilterTextView(nurseListView.getTimeView(), R.string.title_nurse_list_time, isTimeFilterVisible);

        // One panel container serves both filters, so it is visible while either flag is set.
        boolean isVisible = isServiceFilterVisible || isTimeFilterVisible;
        ViewUtils.setVisibilityAnim(nurseListView.getBaseActivity(), nurseListView.getFilter(), isVisible ? View.VISIBLE : View.INVISIBLE);

        // While a panel is open the error view is hidden; once both are closed, the empty-list
        // message is checked again against the current nurse list.
        if (!isInitData) {
            if (isVisible) {
                nurseListView.dismissError();
            } else {
                refreshNullData();
            }
        }
    }

    private void refreshFilterTextView(TextView textView, @StringRes int res, boolean isFilterVisible) {
        BaseActivity activity = nurseListView.getBaseActivity();

        @ColorRes
        int colorRes = isFilterVisible ? R.color.main : R.color.main_font;

        @DrawableRes
        int bgRes = isFilterVisible ? R.drawable.shape_round_bg_windows_bg : R.color.white;

        @DrawableRes
        int arrowRes = isFilterVisible ? R.drawable.icon_arrow_triangle_up : R.drawable.icon_arrow_triangle_down;

        // The four placeholder characters "icon" at the end are replaced by the arrow image span.
        // For example, "Service" becomes "Service icon" with length 12, and the span covers
        // characters 8 to 12.
        String content = activity.getString(res) + " icon";
        SpannableString spannableString = new SpannableString(content);

        Drawable drawable = activity.getResDrawable(arrowRes);
        int width = activity.getResDimension(R.dimen.arrow_width);
        // The arrow is drawn at full width and half height, so a width of 20 gives 20×10, tinted
        // to match the label colour.
        drawable.setBounds(0, 0, width, width / 2);
        ViewUtils.setTint(activity, drawable, colorRes);

        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        int length = spannableString.length();
        spannableString.setSpan(span, length - 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setBackgroundResource(bgRes);
        textView.setTextColor(activity.getResColor(colorRes));
        textView.setText(spannableString);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = nurseListView.getBaseActivity();

        serviceSelectedList = new ArrayList<>();

        serviceList = new ArrayList<>();
        serviceAdapter = new FilterParentRecyclerAdapter(activity, serviceList);
        // Service filter allows several choices, while the time filter below is set to single
        // choice.
        serviceAdapter.setMultiple(true);

        timeSelectedList = new ArrayList<>();

        timeList = new ArrayList<>();
        timeAdapter = new FilterParentRecyclerAdapter(activity, timeList);
        timeAdapter.setMultiple(false);

        nurseList = new ArrayList<>();
        nurseAdapter = new NurseListRecyclerAdapter(activity, nurseList);
        // The nurse adapter is wrapped in an LRecyclerViewAdapter, and the wrapper is handed back
        // to the nurse adapter and to the view.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(nurseAdapter);
        nurseAdapter.setRvAdapter(rvAdapter);
        nurseListView.setAdapter(rvAdapter);

        // Location start is the entry point of the first load; the callbacks below continue to the
        // form data request.
        LocationHelper.getInstance().start(activity, new OnLocationListener() {
            @Override
            public void onLocationStart() {
                super.onLocationStart();
                nurseListView.showProgress(nurseListView.getBaseActivity().getString(R.string.tips_location_loading));
            }

            @Override
            public void onLocationSuccess(Address address) {
                super.onLocationSuccess(address);

                addressName = address.getName();
                latitude = address.getLatitude();
                longitude = address.getLongitude();

                isLocationFail = false;
                refreshLocation();
                getFormData();
            }

            @Override
            public void onLocationFail() {
                super.onLocationFail();

                // A failed location still loads the form data and list, using whatever coordinates
                // are already stored (0.0 if none were ever set).
                isLocationFail = true;
                refreshLocation();
                getFormData();
            }
        });
    }

    @Override
    public void getFormData() {
        nurseListView.showProgress();
        // A failed request does nothing here, and the reload callback retries the whole form
        // request.
        NetLoader.getInstance().getNurseListFormData(nurseListView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshDataForm(responseInfo.getDataArr());
                // Cleared only after refreshDataForm has run, so list loads from tab and filter
                // changes start only once the form exists.
                isInitData = false;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                //不需处理
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getFormData();
            }
        });
    }

    private void refreshDataForm(JSONArray dataArr) {
        if (dataArr == null) {
            return;
        }

        BaseActivity activity = nurseListView.getBaseActivity();

        serviceList.clear();
        // The server array is parsed into the service options, and the previous options are
        // cleared first so a reload does not duplicate them.
        List<Param> paramList = JSON.parseArray(dataArr.toString(), Param.class);
        if (!BaseUtils.isEmpty(paramList)) {
            serviceList.addAll(paramList);
        }

        String today = activity.getString(R.string.today);
        String tomorrow = activity.getString(R.string.tomorrow);

        String morning = activity.getString(R.string.morning);
        String afternoon = activity.getString(R.string.afternoon);
        String night = activity.getString(R.string.night);

        timeList.clear();

        // Builds 7 days from now, each step TimeUtils.DAY_TIME_MILLIS (24 hours). Day 0 is
        // labelled today, day 1 tomorrow, later days by their formatted date.
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            long differTime = i * TimeUtils.DAY_TIME_MILLIS;
            String item = TimeUtils.formatDate(currentTime + differTime);

            Param timeParam = new Param();
            timeParam.setId(item);
            if (i == 0) {
                timeParam.setName(today);
            } else if (i == 1) {
                timeParam.setName(tomorrow);
            } else {
                timeParam.setName(item);
            }

            List<Param> timeParamList = new ArrayList<>();

            Param subParam1 = new Param();
            // Child ids join the day id with the slot number, so day D yields D_1, D_2 and D_3.
            // The morning, afternoon and night slots run 08:00–12:00, 12:00–17:00 and 17:00–21:00.
            subParam1.setId(timeParam.getId() + "_1");
            subParam1.setName(morning);
            subParam1.setDate(item);
            subParam1.setTimeStart("08:00");
            subParam1.setTimeEnd("12:00");
            timeParamList.add(subParam1);

            Param subParam2 = new Param();
            subParam2.setId(timeParam.getId() + "_2");
            subParam2.setName(afternoon);
            subParam2.setDate(item);
            subParam2.setTimeStart("12:00");
            subParam2.setTimeEnd("17:00");
            timeParamList.add(subParam2);

            Param subParam3 = new Param();
            subParam3.setId(timeParam.getId() + "_3");
            subParam3.setName(night);
            subParam3.setDate(item);
            subParam3.setTimeStart("17:00");
            subParam3.setTimeEnd("21:00");
            timeParamList.add(subParam3);

            timeParam.setList(timeParamList);

            timeList.add(timeParam);
        }

        nurseListView.refreshViewEnable(true);

        // First nurse list load, started once the filter options exist.
        autoRefreshData();
    }

    @Override
    public void autoRefreshData() {
        // Scrolls to the top and shows progress, then runs a fresh load from the first page.
        RecyclerViewHelper.getInstance().scrollToTop(nurseListView.getRecyclerViewList());
        nurseListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // A null lastId marks a fresh load, and refreshData clears the list for it.
        lastId = null;
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            // With no further pages, the view is told to stop loading more instead of sending a
            // request.
            nurseListView.refreshLoadMoreState(false);
        }
    }

    /**
     * Joins the selected ids in Arrays.toString form: ids "2" and "5" give "[2, 5]". Returns null
     * when the list is null or empty.
     */
    private String getFilterValue(List<Param> paramList) {
        String result = null;
        int size = BaseUtils.getSize(paramList);
        if (size > 0) {
            String[] array = new String[size];
            for (int i = 0; i < size; i++) {
                array[i] = paramList.get(i).getId();
            }
            result = Arrays.toString(array);
        }

        return result;
    }

    private void getData() {
        String serviceType = getFilterValue(serviceSelectedList);

        String bookDate = null;
        String startTime = null;
        String endTime = null;
        // Only the first time selection is sent, as its date and its start and end times.
        if (!BaseUtils.isEmpty(timeSelectedList)) {
            Param param = timeSelectedList.get(0);
            bookDate = param.getDate();
            startTime = param.getTimeStart();
            endTime = param.getTimeEnd();
        }

        // Each fresh load gets a new sequence number, which makes every earlier outstanding
        // response stale.
        final int seq = ++requestSeq;
        NetLoader.getInstance().getNurseList(nurseListView.getBaseActivity(), latitude, longitude, type, serviceType, bookDate, startTime, endTime, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Only the latest fresh load may replace the list.
                if (seq == requestSeq) {
                    refreshData(responseInfo.getDataObj());
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // lastId is passed to the view with the failure, and the reload retries getData,
                // which takes a new sequence number.
                nurseListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        String serviceType = getFilterValue(serviceSelectedList);

        String bookDate = null;
        String startTime = null;
        String endTime = null;
        if (!BaseUtils.isEmpty(timeSelectedList)) {
            Param param = timeSelectedList.get(0);
            bookDate = param.getDate();
            startTime = param.getTimeStart();
            endTime = param.getTimeEnd();
        }

        // Not incremented, so a page request shares the number of the fresh load it follows and is
        // dropped once a newer fresh load starts.
        final int seq = requestSeq;
        NetLoader.getInstance().getNurseList(nurseListView.getBaseActivity(), latitude, longitude, type, serviceType, bookDate, startTime, endTime, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A page asked for before a fresh load is dropped.
                if (seq == requestSeq) {
                    refreshData(responseInfo.getDataObj());
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                nurseListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        // The list is cleared when BaseUtils.isLoadRefresh accepts lastId, which downRefreshData
        // sets to null before a fresh load.
        if (BaseUtils.isLoadRefresh(lastId)) {
            nurseList.clear();
        }

        // Next page is pageNum + 1: a response with pageNum 1 sets lastId to "2", and a missing
        // pageNum gives "1".
        lastId = String.valueOf(dataObj.optInt("pageNum") + 1);
        hasMore = dataObj.optBoolean("hasNextPage");
        List<User> userList = JSON.parseArray(dataObj.optString("list"), User.class);
        if (!BaseUtils.isEmpty(userList)) {
            nurseList.addAll(userList);
        }

        nurseAdapter.notifyDataSetChanged();
        nurseListView.loadSuccess();

        // Each response, even an empty page, re-checks whether the empty-list message should show.
        refreshNullData();
    }

    private void refreshNullData() {
        if (BaseUtils.isEmpty(nurseList)) {
            nurseListView.showError(resNullData, tipsNullData);
        } else {
            nurseListView.dismissError();
        }
    }

    @Override
    public void doLocation() {
        // The open filter panel is closed before leaving, and the chosen place comes back through
        // onActivityResult with REQUEST_LOCATION.
        doFilterDismiss();

        LocationActivity.startActivity(nurseListView.getBaseActivity());
    }

    @Override
    public void doSearch() {
        // The search screen gets the current coordinates, which are 0.0 if no location was ever
        // set.
        NurseSearchActivity.startActivity(nurseListView.getBaseActivity(), latitude, longitude);
    }

    @Override
    public void doService() {
        // Tapping the open filter closes it, while opening one filter closes the other and swaps
        // its adapter into the shared panel list.
        if (isServiceFilterVisible) {
            doFilterDismiss();
            return;
        }

        isServiceFilterVisible = true;
        isTimeFilterVisible = false;
        nurseListView.getRecyclerViewFilter().setAdapter(serviceAdapter);
        refreshFilter();
    }

    @Override
    public void doTime() {
        if (isTimeFilterVisible) {
            doFilterDismiss();
            return;
        }

        isServiceFilterVisible = false;
        isTimeFilterVisible = true;
        nurseListView.getRecyclerViewFilter().setAdapter(timeAdapter);
        refreshFilter();
    }

    /**
     * Recursively sets the selected flag on every Param and on its nested children, and does
     * nothing for null or empty lists.
     */
    private void refreshSelected(List<Param> paramList, boolean isSelected) {
        if (BaseUtils.isEmpty(paramList)) {
            return;
        }

        for (Param param : paramList) {
            param.setSelected(isSelected);
            refreshSelected(param.getList(), isSelected);
        }
    }

    @Override
    public void doFilterReset() {
        refreshSelected(serviceList, false);
        serviceAdapter.setSelectedList(null);
        serviceAdapter.notifyDataSetChanged();

        refreshSelected(timeList, false);
        timeAdapter.setSelectedList(null);
        timeAdapter.notifyDataSetChanged();
    }

    @Override
    public void doFilterSure() {
        // Closing the panels first means refreshFilter runs with both flags false before the new
        // selection is copied in.
        isServiceFilterVisible = false;
        isTimeFilterVisible = false;
        refreshFilter();

        serviceSelectedList.clear();
        // The adapters' current selections become the confirmed ones that getData and loadData
        // send, then the list reloads from the top.
        serviceSelectedList.addAll(serviceAdapter.getSelectedList());

        timeSelectedList.clear();
        timeSelectedList.addAll(timeAdapter.getSelectedList());

        autoRefreshData();
    }

    @Override
    public void doFilterDismiss() {
        // Returns at once when no panel is open, so tab changes and location taps do not reset
        // selections needlessly.
        if (!isServiceFilterVisible && !isTimeFilterVisible) {
            return;
        }

        isServiceFilterVisible = false;
        isTimeFilterVisible = false;
        refreshFilter();

        // Unconfirmed edits are discarded: all marks are cleared, the confirmed entries are marked
        // again, and they are handed back to the adapters.
        refreshSelected(serviceList, false);
        refreshSelected(serviceSelectedList, true);
        serviceAdapter.setSelectedList(serviceSelectedList);

        refreshSelected(timeList, false);
        refreshSelected(timeSelectedList, true);
        timeAdapter.setSelectedList(timeSelectedList);
    }
}
