/*
 * Screen for rating an order, launched with the order as JSON and returning to the caller under
 * REQUEST_ORDER_RATING. Logic lives in an OrderRatingPresenter created in initView. The presenter
 * reads the rating-level container and the text field through the getters, and pushes state, limit
 * text and submit enablement back through the refresh methods. The back key and submit taps are
 * also delegated to it.
 */
package com.fenvemex.patient.module.order.action.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.action.presenter.IOrderRatingPresenter;
import com.fenvemex.patient.module.order.action.presenter.OrderRatingPresenter;
import com.fenvemex.patient.module.order.model.Order;

public class OrderRatingActivity extends BaseActivity implements IOrderRatingView {

    @BindView(R.id.layout_rating_level)
    ViewGroup layout_rating_level;

    @BindView(R.id.tv_state)
    TextView tv_state;

    @BindView(R.id.edt_content)
    EditText edt_content;

    @BindView(R.id.tv_limit)
    TextView tv_limit;

    @BindView(R.id.btn_action_bottom)
    Button btn_submit;

    private IOrderRatingPresenter orderRatingPresenter;

    /**
     * A null order launches nothing; otherwise the order goes as JSON under "Order" in the
     * "Bundle" extra.
     */
    public static void startActivity(BaseActivity baseActivity, Order order) {
        if (order == null) {
            return;
        }

        Intent intent = new Intent(baseActivity, OrderRatingActivity.class);
        Bundle bundle = new Bundle();
        {
            bundle.putString("Order", JSON.toJSONString(order));
        }
        intent.putExtra("Bundle", bundle);
        baseActivity.startActivityForResult(intent, REQUEST_ORDER_RATING);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_rating;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitleText(getString(R.string.title_activity_order_rating));

        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default close does not happen here and the
        // presenter decides what back does.
        orderRatingPresenter.onBackPressed();
    }

    @Override
    public void initView() {
        btn_submit.setText(R.string.title_order_rating_submit);

        orderRatingPresenter = new OrderRatingPresenter(this);
    }

    private void setListener() {
        // orderRatingPresenter must already exist because it is dereferenced here; it is assigned
        // in initView, not in onCreate.
        orderRatingPresenter.setListener();

        btn_submit.setOnClickListener(v -> orderRatingPresenter.doSubmit());
    }

    private void initData() {
        orderRatingPresenter.initData();
    }

    @Override
    public ViewGroup getRatingLevel() {
        return layout_rating_level;
    }

    @Override
    public EditText getInputViewContent() {
        return edt_content;
    }

    @Override
    public void refreshState(CharSequence state) {
        tv_state.setText(state);
    }

    @Override
    public void refreshLimit(CharSequence limit) {
        tv_limit.setText(limit);
    }

    @Override
    public void refreshSubmitEnable(boolean enable) {
        btn_submit.setEnabled(enable);
    }
}
