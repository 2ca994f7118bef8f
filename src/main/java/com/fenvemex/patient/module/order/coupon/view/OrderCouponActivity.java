/*
 * Screen for choosing a coupon for either an existing order or a service detail. Callers go
 * through one of the two public startActivity overloads, which pack the inputs as strings, some as
 * JSON, into a nested Bundle and start this screen for a result. onCreate attaches click
 * listeners, then creates an OrderCouponPresenter and calls its initData, initAdapter and
 * autoRefreshData in that order. From then on the presenter updates the widgets through the
 * IOrderCouponView methods, and the not-use row and the bottom button forward their clicks to it.
 */
package com.fenvemex.patient.module.order.coupon.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.list.adapter.CouponListRecyclerAdapter;
import com.fenvemex.patient.module.coupon.model.Coupon;
import com.fenvemex.patient.module.order.coupon.presenter.IOrderCouponPresenter;
import com.fenvemex.patient.module.order.coupon.presenter.OrderCouponPresenter;
import com.fenvemex.patient.module.service.model.ServiceDetail;

import java.util.List;

/**
 * 订单优惠券选择
 */
public class OrderCouponActivity extends BaseActivity implements IOrderCouponView {

    @BindView(R.id.layout_not_use)
    View layout_not_use;

    @BindView(R.id.img_not_use)
    ImageView img_not_use;

    @BindView(R.id.rv_coupon)
    RecyclerView rv_coupon;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.btn_action_bottom)
    Button btn_submit;

    private IOrderCouponPresenter orderCouponPresenter;

    /**
     * Entry point for an existing order; no service detail is passed, so the private overload
     * leaves the "ServiceDetail" key out.
     */
    public static void startActivity(BaseActivity activity, String orderId, String price, List<Coupon> couponList) {
        startActivity(activity, orderId, null, price, couponList);
    }

    /**
     * Entry point for a service detail; no order id is passed, so the "OrderId" key is left out.
     */
    public static void startActivity(BaseActivity activity, ServiceDetail serviceDetail, String price, List<Coupon> couponList) {
        startActivity(activity, null, serviceDetail, price, couponList);
    }

    /**
     * Optional keys are simply absent when unset: an empty orderId or a null serviceDetail adds
     * nothing. A null or empty price becomes "0", so a caller passing "" still yields Price "0".
     * The coupon list is always written.
     */
    private static void startActivity(BaseActivity activity, String orderId, ServiceDetail serviceDetail, String price, List<Coupon> couponList) {
        Intent intent = new Intent(activity, OrderCouponActivity.class);
        Bundle bundle = new Bundle();
        if (!BaseUtils.isEmpty(orderId)) {
            bundle.putString("OrderId", orderId);
        }
        if (serviceDetail != null) {
            bundle.putString("ServiceDetail", JSON.toJSONString(serviceDetail));
        }
        bundle.putString("Price", BaseUtils.isEmpty(price) ? "0" : price);
        bundle.putString("CouponList", JSON.toJSONString(couponList));
        // All values sit inside one nested Bundle under the "Bundle" extra, so the reader must
        // fetch that bundle before any key.
        intent.putExtra("Bundle", bundle);
        // The selection comes back to the caller's onActivityResult with request code
        // REQUEST_ORDER_COUPON.
        activity.startActivityForResult(intent, REQUEST_ORDER_COUPON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_order_coupon));
        setListener();
        initData();
    }

    @Override
    public void initView() {
        // The shared bottom button is relabelled to the confirm string here.
        btn_submit.setText(R.string.sure);
        setRecyclerView(rv_coupon);
    }

    private void setListener() {
        // One listener dispatches on view id; any id other than the two cases does nothing. The
        // lambda reads orderCouponPresenter only when a click arrives, so the presenter need not
        // exist yet when setListener runs.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.layout_not_use:
                    orderCouponPresenter.doNotUse();
                    break;
                case R.id.btn_action_bottom:
                    orderCouponPresenter.doSubmit();
                    break;
            }
        };

        // Both views are dereferenced here, so they must already be bound before setListener is
        // called.
        layout_not_use.setOnClickListener(onClickListener);
        btn_submit.setOnClickListener(onClickListener);
    }

    /**
     * The presenter is given this activity as its view before its three setup calls run.
     */
    private void initData() {
        orderCouponPresenter = new OrderCouponPresenter(this);
        orderCouponPresenter.initData();
        orderCouponPresenter.initAdapter();
        orderCouponPresenter.autoRefreshData();
    }

    /**
     * Vertical list whose divider is a transparent drawable of height vertical_space_small, so it
     * acts only as a gap between items. setHasFixedSize tells RecyclerView that item changes do
     * not alter its own size.
     */
    private void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = DividerItemDecoration.getDefault();
        dividerItemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        dividerItemDecoration.setDividerHeight(getResDimension(R.dimen.vertical_space_small));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void setAdapter(CouponListRecyclerAdapter couponListRecyclerAdapter) {
        rv_coupon.setAdapter(couponListRecyclerAdapter);
    }

    @Override
    public void refreshViewEnable(boolean isEnabled) {
        // Only the not-use row is toggled; the coupon list and the submit button keep their own
        // state.
        layout_not_use.setEnabled(isEnabled);
    }

    @Override
    public void refreshNotUse(int resId) {
        img_not_use.setImageResource(resId);
    }

    @Override
    public void refreshPrice(CharSequence price) {
        tv_price.setText(price);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnabled) {
        btn_submit.setEnabled(isEnabled);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_coupon;
    }
}
