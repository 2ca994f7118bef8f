/*
 * Hosts the order-time screen: a horizontal row of dates above a four-column grid of times, plus a
 * tips area. startActivity packs the service as a JSON string inside a "Bundle" extra, and the
 * presenter reads it back under the same keys. onCreate creates the presenter and runs its setup
 * and first load. The presenter then pushes the adapters and the tips visibility back through
 * setAdapter and refreshTipsVisible.
 */
package com.fenvemex.patient.module.order.time.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerGridItemDecoration;
import com.base.decoration.DividerItemDecoration;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.time.adapter.OrderDateRecyclerAdapter;
import com.fenvemex.patient.module.order.time.adapter.OrderTimeRecyclerAdapter;
import com.fenvemex.patient.module.order.time.presenter.IOrderTimePresenter;
import com.fenvemex.patient.module.order.time.presenter.OrderTimePresenter;
import com.fenvemex.patient.module.service.model.ServiceDetail;

public class OrderTimeActivity extends BaseActivity implements IOrderTimeView {
    /**
     * These views are assigned by OrderTimeActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.layout_tips)
    View layout_tips;
    @BindView(R.id.rv_date)
    RecyclerView rv_date;
    @BindView(R.id.rv_time)
    RecyclerView rv_time;

    private IOrderTimePresenter orderTimePresenter;

    /**
     * The caller gets the chosen time through onActivityResult with request code
     * REQUEST_ORDER_TIME.
     */
    public static void startActivity(BaseActivity activity, ServiceDetail serviceDetail) {
        Intent intent = new Intent(activity, OrderTimeActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("ServiceDetail", JSON.toJSONString(serviceDetail));
        intent.putExtra("Bundle", bundle);

        // Starting for a result lets the presenter's setResult and finish deliver the chosen time
        // to the caller.
        activity.startActivityForResult(intent, REQUEST_ORDER_TIME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_order_time));
        setListener();
        initData();
    }

    @Override
    public void initView() {
        rv_date.setHasFixedSize(true);
        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(activity);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_date.setLayoutManager(dateLayoutManager);

        DividerItemDecoration dateItemDecoration = DividerItemDecoration.getDefault();
        // Transparent dividers act only as gaps between the dates.
        dateItemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        dateItemDecoration.setDividerWidth(getResDimension(R.dimen.horizontal_space_small));
        dateItemDecoration.setIncludeEdge(true);
        rv_date.addItemDecoration(dateItemDecoration);

        rv_time.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable; 4 is the column
        // count, and vertical orientation fills a row of four slots before the next.
        LinearLayoutManager timeLayoutManager = new GridLayoutManager(activity, 4);
        timeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_time.setLayoutManager(timeLayoutManager);

        DividerGridItemDecoration timeItemDecoration = DividerGridItemDecoration.getDefault();
        timeItemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        timeItemDecoration.setDividerWidth(getResDimension(R.dimen.line_width_bold));
        timeItemDecoration.setDividerHeight(getResDimension(R.dimen.line_width_bold));
        rv_time.addItemDecoration(timeItemDecoration);
    }

    private void initData() {
        orderTimePresenter = new OrderTimePresenter(this);
        // Order is required: the load sends the service that initData reads, and its response
        // fills the lists that initAdapter creates.
        orderTimePresenter.initData();
        orderTimePresenter.initAdapter();
        orderTimePresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(OrderDateRecyclerAdapter dateAdapter, OrderTimeRecyclerAdapter timeAdapter) {
        rv_date.setAdapter(dateAdapter);
        rv_time.setAdapter(timeAdapter);
    }

    @Override
    public void refreshTipsVisible(int visible) {
        layout_tips.setVisibility(visible);
    }

    private void setListener() {
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_time;
    }

}
