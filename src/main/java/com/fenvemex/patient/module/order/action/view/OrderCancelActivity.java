/*
 * Screen for cancelling an order. A caller launches it through startActivity with the order
 * serialized as JSON, and all logic is handed to an OrderCancelPresenter. onCreate wires the click
 * handlers and then creates the presenter, which loads data and later calls refreshPrice to show
 * the amount. Taps on the customer-service link and on the bottom button are forwarded to the
 * presenter.
 */
package com.fenvemex.patient.module.order.action.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.base.utils.ViewUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.action.presenter.IOrderCancelPresenter;
import com.fenvemex.patient.module.order.action.presenter.OrderCancelPresenter;
import com.fenvemex.patient.module.order.model.Order;

public class OrderCancelActivity extends BaseActivity implements IOrderCancelView {

    @BindView(R.id.tv_customer_service)
    TextView tv_customer_service;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.btn_action_bottom)
    Button btn_submit;

    private IOrderCancelPresenter orderCancelPresenter;

    /**
     * A null order launches nothing. Otherwise the order travels as a JSON string under "Order"
     * inside a nested bundle stored as the "Bundle" extra, and the result comes back under
     * REQUEST_ORDER_CANCEL.
     */
    public static void startActivity(BaseActivity baseActivity, Order order) {
        if (order == null) {
            return;
        }

        Intent intent = new Intent(baseActivity, OrderCancelActivity.class);
        Bundle bundle = new Bundle();
        {
            bundle.putString("Order", JSON.toJSONString(order));
        }
        intent.putExtra("Bundle", bundle);
        baseActivity.startActivityForResult(intent, REQUEST_ORDER_CANCEL);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitleText(getString(R.string.title_activity_order_cancel));

        setListener();
        initData();
    }

    @Override
    public void initView() {
        btn_submit.setText(R.string.cancel_sure);

        ViewUtils.addUnderline(tv_customer_service);
    }

    @Override
    public void refreshPrice(CharSequence money) {
        tv_price.setText(money);
    }

    private void setListener() {
        // One shared listener routes by view id. The presenter is only created in initData, which
        // runs right after this in onCreate, so it exists by the time a tap is handled.
        View.OnClickListener clickListener = v -> {
            switch (v.getId()) {

                case R.id.tv_customer_service:
                    orderCancelPresenter.doCustomerService();
                    break;
                case R.id.btn_action_bottom:
                    orderCancelPresenter.doSubmit();
                    break;
            }
        };

        tv_customer_service.setOnClickListener(clickListener);
        btn_submit.setOnClickListener(clickListener);
    }

    private void initData() {
        orderCancelPresenter = new OrderCancelPresenter(this);
        orderCancelPresenter.initData();
        orderCancelPresenter.autoRefreshData();
    }
}
