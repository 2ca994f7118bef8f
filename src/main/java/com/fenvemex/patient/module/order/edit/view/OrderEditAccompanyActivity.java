/*
 * Hosts the form for submitting an accompany order and hands every decision to its presenter. A
 * caller starts it either with a ServiceDetail, for a new order, or with an order id, for an
 * existing one, and the data rides in a nested Bundle. During creation, initView builds the
 * presenter, and then setListener and initData run through it. Clicks, back presses, activity
 * results and destruction are all forwarded to the presenter, which pushes results back through
 * the IOrderEditAccompanyView setters.
 */
package com.fenvemex.patient.module.order.edit.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.edit.presenter.IOrderEditAccompanyPresenter;
import com.fenvemex.patient.module.order.edit.presenter.OrderEditAccompanyPresenter;
import com.fenvemex.patient.module.service.model.ServiceDetail;

/**
 * 提交陪诊订单
 */

public class OrderEditAccompanyActivity extends BaseActivity implements IOrderEditAccompanyView {

    /**
     * Created in initView, and every later lifecycle call and click goes through it, so it must
     * exist before onCreate continues past super.onCreate.
     */
    private IOrderEditAccompanyPresenter orderEditPresenter;

    @BindView(R.id.layout_user)
    View layout_user;
    @BindView(R.id.tv_content_user)
    TextView tv_content_user;

    @BindView(R.id.layout_address)
    View layout_address;
    @BindView(R.id.tv_content_address)
    TextView tv_content_address;

    @BindView(R.id.layout_department)
    View layout_department;
    @BindView(R.id.tv_content_department)
    TextView tv_content_department;

    @BindView(R.id.layout_time)
    View layout_time;
    @BindView(R.id.tv_content_time)
    TextView tv_content_time;

    @BindView(R.id.edt_description)
    EditText edt_description;

    @BindView(R.id.tv_content_price_suit)
    TextView tv_content_price_suit;

    @BindView(R.id.layout_coupon)
    View layout_coupon;
    @BindView(R.id.tv_content_coupon)
    TextView tv_content_coupon;

    @BindView(R.id.tv_content_price_pay)
    TextView tv_content_price_pay;

    @BindView(R.id.btn_action_bottom)
    Button btn_submit;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_edit_accompany;
    }

    /**
     * 启动
     */
    public static void startActivity(BaseActivity baseActivity, ServiceDetail detail) {
        Intent intent = new Intent(baseActivity, OrderEditAccompanyActivity.class);
        Bundle bundle = new Bundle();
        // The detail is sent as a JSON string, so the receiving side must parse it back with the
        // same JSON library.
        bundle.putString("ServiceDetail", JSON.toJSONString(detail));
        // Extras are nested under the "Bundle" key, not put directly on the Intent, so readers
        // must unwrap that Bundle first.
        intent.putExtra("Bundle", bundle);
        // Both starters use request code REQUEST_ORDER_EDIT, so the caller cannot tell a new order
        // from an existing one by the code alone.
        baseActivity.startActivityForResult(intent, REQUEST_ORDER_EDIT);
    }


    /**
     * 启动（已有订单）
     */
    public static void startActivity(BaseActivity baseActivity, String orderId) {
        // Same launch shape as the new-order starter, but it carries only an "OrderId" string, so
        // whatever reads the Bundle must handle either key being absent.
        Intent intent = new Intent(baseActivity, OrderEditAccompanyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", orderId);
        intent.putExtra("Bundle", bundle);
        baseActivity.startActivityForResult(intent, REQUEST_ORDER_EDIT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the presenter after the base class
        // has seen it.
        orderEditPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * setListener and initData dereference orderEditPresenter, so this order works only if
     * initView has already run inside super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitleText(getString(R.string.title_activity_order_edit_accompany));

        // Listeners are wired before initData, so the presenter's own listeners are in place
        // before any form data is loaded.
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not close on back unless the
        // presenter finishes it.
        orderEditPresenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the views it may still touch
        // are bound.
        orderEditPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Relies on btn_submit being bound already; the same layout button gets the pay label
        // here.
        btn_submit.setText(R.string.title_order_edit_action_pay);
        orderEditPresenter = new OrderEditAccompanyPresenter(this);
    }


    /**
     * 绑定事件
     */
    private void setListener() {
        orderEditPresenter.setListener();
        // One listener serves all six clickable views and chooses the presenter action by view id;
        // an id not listed does nothing.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.layout_user:
                    orderEditPresenter.doUser();
                    break;
                case R.id.layout_address:
                    orderEditPresenter.doAddress();
                    break;
                case R.id.layout_department:
                    orderEditPresenter.doDepartment();
                    break;
                case R.id.layout_time:
                    orderEditPresenter.doTime();
                    break;
                case R.id.layout_coupon:
                    orderEditPresenter.doCoupon();
                    break;
                // btn_action_bottom is the id bound to btn_submit.
                case R.id.btn_action_bottom:
                    orderEditPresenter.doSubmit();
                    break;
            }
        };
        layout_user.setOnClickListener(onClickListener);
        layout_address.setOnClickListener(onClickListener);
        layout_department.setOnClickListener(onClickListener);

        layout_time.setOnClickListener(onClickListener);
        layout_coupon.setOnClickListener(onClickListener);

        btn_submit.setOnClickListener(onClickListener);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        orderEditPresenter.initData();
        orderEditPresenter.getFormData();
    }

    /**
     * The submit button is left out on purpose and is controlled only through refreshSubmitEnable.
     */
    @Override
    public void refreshViewEnable(boolean enable) {
        layout_user.setEnabled(enable);
        layout_address.setEnabled(enable);
        layout_department.setEnabled(enable);

        layout_time.setEnabled(enable);
        layout_coupon.setEnabled(enable);
        edt_description.setEnabled(enable);
    }

    @Override
    public void refreshUser(CharSequence string) {
        tv_content_user.setText(string);
    }

    @Override
    public void refreshAddress(CharSequence string) {
        tv_content_address.setText(string);
    }

    @Override
    public void refreshDepartment(CharSequence string) {
        tv_content_department.setText(string);
    }

    @Override
    public void refreshTime(CharSequence string) {
        tv_content_time.setText(string);
    }

    @Override
    public void refreshDescription(CharSequence string) {
        edt_description.setText(string);
    }

    @Override
    public void refreshPriceSuit(CharSequence string) {
        tv_content_price_suit.setText(string);
    }

    @Override
    public void refreshCoupon(CharSequence string) {
        tv_content_coupon.setText(string);
    }

    /**
     * Sets only the hint, which TextView shows while the coupon text is empty.
     */
    @Override
    public void refreshCouponHint(CharSequence string) {
        tv_content_coupon.setHint(string);
    }

    @Override
    public void refreshPricePay(CharSequence string) {
        tv_content_price_pay.setText(string);
    }

    @Override
    public void refreshSubmitEnable(boolean enable) {
        btn_submit.setEnabled(enable);
    }

    /**
     * Returns the live EditText, so the caller can read or watch what the user types.
     */
    @Override
    public EditText getInputViewDescription() {
        return edt_description;
    }
}
