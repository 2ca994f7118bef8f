/*
 * Lets the user pick an appointment date and then a time slot, and hands the choice back to the
 * calling activity. initData reads the service passed in the launching intent and sets the tips
 * visibility. initAdapter builds the two adapters over lists this presenter owns, and
 * autoRefreshData or downRefreshData loads dates through NetLoader. Call order matters: the
 * service must be read before loading, because it is sent with the request. The adapters must
 * exist before a response arrives, because refreshData writes into dateList and dateAdapter.
 * Picking a date swaps the contents of timeList, and picking an enabled time finishes the activity
 * with a result.
 */
package com.fenvemex.patient.module.order.time.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.module.order.time.adapter.OrderDateRecyclerAdapter;
import com.fenvemex.patient.module.order.time.adapter.OrderTimeRecyclerAdapter;
import com.fenvemex.patient.module.order.time.model.Time;
import com.fenvemex.patient.module.order.time.view.IOrderTimeView;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OrderTimePresenter implements IOrderTimePresenter, BaseData {
    private final IOrderTimeView orderTimeView;
    /**
     * Stays null when the intent has no "Bundle" extra, and is then passed to the order-time
     * request as null.
     */
    private ServiceDetail serviceDetail;
    private OrderDateRecyclerAdapter dateAdapter;
    private OrderTimeRecyclerAdapter timeAdapter;

    /**
     * Backing lists for the two adapters; they are cleared and refilled in place, so the adapters
     * keep drawing from the same instances.
     */
    private List<Time> dateList;
    private List<Time> timeList;
    /**
     * Null until a response with at least one date arrives or a date is tapped; time taps are
     * ignored while it is null.
     */
    private Time dateSelected;

    public OrderTimePresenter(IOrderTimeView orderTimeView) {
        this.orderTimeView = orderTimeView;
    }

    @Override
    public void initData() {
        Bundle bundle = orderTimeView.getBaseActivity().getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            serviceDetail = JSON.parseObject(bundle.getString("ServiceDetail"), ServiceDetail.class);
        }
        // Tips are shown only when a service was passed and its type equals "1002"; otherwise they
        // are GONE.
        orderTimeView.refreshTipsVisible(serviceDetail != null && BaseUtils.equals("1002", serviceDetail.getType()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = orderTimeView.getBaseActivity();

        dateList = new ArrayList<>();
        dateAdapter = new OrderDateRecyclerAdapter(activity, dateList);
        RecyclerViewHelper.getInstance().setItemClickListener(dateAdapter,
                (RecyclerView.ViewHolder holder) -> doSelectDate(holder.getAdapterPosition()));

        timeList = new ArrayList<>();
        timeAdapter = new OrderTimeRecyclerAdapter(activity, timeList);
        RecyclerViewHelper.getInstance().setItemClickListener(timeAdapter,
                (RecyclerView.ViewHolder holder) -> {
                    // A tap counts only when a date is chosen and the slot is enabled. The result
                    // string joins the day and the time with one space, and the slot's urgent flag
                    // goes back with it under "isUrgent".
                    Time time = timeAdapter.getItem(holder.getAdapterPosition());
                    if (dateSelected != null && time != null && time.isEnable()) {
                        String orderTime = dateSelected.getDay() + " " + time.getTime();

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Content", orderTime);
                        bundle.putBoolean("isUrgent", time.isUrgent());
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                });

        orderTimeView.setAdapter(dateAdapter, timeAdapter);
    }

    /**
     * Marks only the date at this position as selected and redraws the date row. It then replaces
     * the time grid's contents with that date's times.
     */
    private void doSelectDate(int position) {
        dateSelected = dateList.get(position);
        for (Time date : dateList) {
            date.setSelected(BaseUtils.equals(date, dateSelected));
        }
        dateAdapter.notifyDataSetChanged();

        timeList.clear();
        timeList.addAll(dateSelected.getTimes());
        timeAdapter.notifyDataSetChanged();
    }

    @Override
    public void autoRefreshData() {
        // Shows the progress indicator first, while downRefreshData loads without it; the failure
        // callback's reload also comes through here.
        orderTimeView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetLoader.getInstance().getOrderTime(orderTimeView.getBaseActivity(), serviceDetail,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo info, NetResponseInfo result) {
                        refreshData(result.getDataArr());
                    }

                    @Override
                    public void onFailure(NetRequestInfo info, NetResponseInfo result) {
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        autoRefreshData();
                    }
                });
    }

    /**
     * A null array leaves both lists as they were. An empty array clears the dates and returns
     * before any date is selected.
     */
    private void refreshData(JSONArray json) {
        if (json == null) {
            return;
        }

        dateList.clear();
        List<Time> list = JSON.parseArray(json.toString(), Time.class);
        if (!BaseUtils.isEmpty(list)) {
            dateList.addAll(list);
        }
        dateAdapter.notifyDataSetChanged();

        if (BaseUtils.isEmpty(dateList)) {
            return;
        }

        // Date 0 is shown with the times from its own parsed entry, so it keeps their enabled and
        // urgent flags. The list built below comes from a second parse of the same entry.
        doSelectDate(0);

        // Every later date gets the first date's times, all enabled and not urgent
        List<Time> times = JSON.parseArray(json.optJSONObject(0).optString("times"), Time.class);
        for (Time time : times) {
            time.setEnable(true);
            time.setUrgent(false);
        }
        for (int i = 1, size = BaseUtils.getSize(dateList); i < size; i++) {
            dateList.get(i).setTimes(times);
        }
    }
}
