/*
 * Shows the second step of an order. The screen has a type tab bar, a recommended-nurse row with a
 * checkbox, a nurse list with an empty-state view, price lines for consumables, urgency and tools,
 * a coupon row, the amount to pay and a pay button. The activity receives the order built on the
 * first step as JSON. It passes every click, checkbox change and activity result, and the resume,
 * stop, destroy and back events, to an OrderEditSecondPresenter. The presenter drives the screen
 * through the refresh methods, supplies the list adapter through setAdapter, and takes the tab
 * bar, ripple view and avatar through getters to handle them itself.
 */
package com.fenvemex.patient.module.order.edit.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.decoration.DividerItemDecoration;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.edit.adapter.NurseListOrderRecyclerAdapter;
import com.fenvemex.patient.module.order.edit.presenter.IOrderEditSecondPresenter;
import com.fenvemex.patient.module.order.edit.presenter.OrderEditSecondPresenter;
import com.fenvemex.patient.view.RippleView;

/**
 * 订单填写界面
 */

public class OrderEditSecondActivity extends BaseActivity implements IOrderEditSecondView {
    @BindView(R.id.tab_type)
    TabLayout tab_type;

    @BindView(R.id.layout_ripple)
    RippleView layout_ripple;

    @BindView(R.id.img_avatar)
    ImageView img_avatar;

    @BindView(R.id.layout_recommend)
    View layout_recommend;

    @BindView(R.id.tv_content_recommend)
    TextView tv_content_recommend;

    @BindView(R.id.layout_select)
    View layout_select;

    @BindView(R.id.cb_select_recommend)
    CheckBox cb_select_recommend;

    @BindView(R.id.rv_nurse)
    RecyclerView rv_nurse;

    @BindView(R.id.layout_null_data_nurse)
    View layout_null_data_nurse;

    @BindView(R.id.tv_content_price_suit)
    TextView tv_content_price_suit;

    @BindView(R.id.tv_content_price_urgent)
    TextView tv_content_price_urgent;

    @BindView(R.id.tv_content_price_tool)
    TextView tv_content_price_tool;

    @BindView(R.id.layout_coupon)
    View layout_coupon;

    @BindView(R.id.tv_content_coupon)
    TextView tv_content_coupon;

    @BindView(R.id.tv_content_price_pay)
    TextView tv_content_price_pay;

    @BindView(R.id.btn_action_bottom)
    Button btn_submit;

    /**
     * This is assigned only in initView, and every forward below depends on it existing.
     */
    private IOrderEditSecondPresenter orderEditPresenter;

    /**
     * The temporary-order JSON goes under the "Content" key inside the nested "Bundle". The
     * request code, REQUEST_ORDER_EDIT, is the same one the first screen uses.
     */
    public static void startActivity(BaseActivity activity, String orderJson) {
        Intent myIntent = new Intent(activity, OrderEditSecondActivity.class);
        Bundle myBundle = new Bundle();
        myBundle.putString("Content", orderJson);
        myIntent.putExtra("Bundle", myBundle);
        activity.startActivityForResult(myIntent, REQUEST_ORDER_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        orderEditPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setListener and initData rely on initView having already assigned the presenter. Unlike
        // the first screen, input hiding is not intercepted here.
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_order_edit_second));

        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the presenter alone, since super is not called.
        orderEditPresenter.onBackPressed();
    }

    @Override
    protected void onResume() {
        // The presenter hears onResume after the base class and onStop before it, so its hooks run
        // while the activity is already resumed and while it is still started.
        super.onResume();
        orderEditPresenter.onResume();
    }

    @Override
    protected void onStop() {
        orderEditPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        orderEditPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initView() {
        btn_submit.setText(R.string.title_order_edit_action_pay);

        rv_nurse.setHasFixedSize(true);//Size一致
        //设置布局格式
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // The list is a single vertical column. The transparent divider, line_width_bold high,
        // only adds space between rows.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_nurse.setLayoutManager(layoutManager);

        //添加分割线
        DividerItemDecoration itemDecoration = DividerItemDecoration.getDefault();
        itemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecoration.setDividerHeight(getResDimension(R.dimen.line_width_bold));
        rv_nurse.addItemDecoration(itemDecoration);

        orderEditPresenter = new OrderEditSecondPresenter(this);
    }

    private void setListener() {
        orderEditPresenter.setListener();

        //出诊人员是否默认分配
        cb_select_recommend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This fires on every state change, including the setChecked(true) in initData,
            // because the listener is attached before that call.
            orderEditPresenter.setSelectRecommend(isChecked);
        });

        // Only the coupon row and the pay button use this listener; an unmatched id does nothing.
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.layout_coupon: {//优惠券选择
                    orderEditPresenter.doCoupon();
                    break;
                }
                case R.id.btn_action_bottom: {//提交
                    orderEditPresenter.doSubmit();
                    break;
                }
            }
        };

        layout_coupon.setOnClickListener(onClickListener);
        btn_submit.setOnClickListener(onClickListener);
    }

    private void initData() {
        cb_select_recommend.setChecked(true);//默认是否选中

        // The order matters. The box is checked before the presenter's initData, and initAdapter
        // runs before getFormData, so setAdapter can be called before the form data is requested.
        orderEditPresenter.initData();
        orderEditPresenter.initAdapter();
        orderEditPresenter.getFormData();
    }

    @Override
    public void setAdapter(NurseListOrderRecyclerAdapter adapter) {
        // Each call replaces the list's adapter. There is no slot logic, unlike the photo grids on
        // the first screen.
        rv_nurse.setAdapter(adapter);
    }

    @Override
    public void refreshViewEnable(boolean value) {
        // Only the coupon row is toggled; the pay button is enabled separately through
        // refreshSubmitEnable.
        layout_coupon.setEnabled(value);
    }

    @Override
    public void refreshRecommendVisible(int value) {
        // Each visibility setter takes a raw View visibility constant such as VISIBLE or GONE and
        // passes it straight through, so the presenter chooses between INVISIBLE and GONE.
        layout_recommend.setVisibility(value);
    }

    @Override
    public void refreshContentRecommend(CharSequence value) {
        tv_content_recommend.setText(value);
    }

    @Override
    public void refreshSelectVisible(int value) {
        layout_select.setVisibility(value);
    }

    @Override
    public void refreshSelectRecommendVisible(int value) {
        cb_select_recommend.setVisibility(value);
    }

    @Override
    public void refreshSelectListVisible(int value) {
        rv_nurse.setVisibility(value);
    }

    @Override
    public void refreshSelectNullDataVisible(int value) {
        // The empty-state view has its own setter, separate from the list's, so the two are not
        // switched together here.
        layout_null_data_nurse.setVisibility(value);
    }

    @Override
    public void refreshPriceSuit(CharSequence value) {
        tv_content_price_suit.setText(value);
    }

    @Override
    public void refreshPriceUrgent(CharSequence value) {
        tv_content_price_urgent.setText(value);
    }

    @Override
    public void refreshPriceTool(CharSequence value) {
        tv_content_price_tool.setText(value);
    }

    @Override
    public void refreshCoupon(CharSequence value) {
        // Coupon text and coupon hint share one TextView; the hint is shown only while the text is
        // empty.
        tv_content_coupon.setText(value);
    }

    @Override
    public void refreshCouponHint(CharSequence value) {
        tv_content_coupon.setHint(value);
    }

    @Override
    public void refreshPricePay(CharSequence value) {
        tv_content_price_pay.setText(value);
    }

    @Override
    public void refreshSubmitEnable(boolean value) {
        btn_submit.setEnabled(value);
    }

    @Override
    public TabLayout getTabLayout() {
        // The activity sets nothing on the tab bar itself, so its configuration is left entirely
        // to the presenter.
        return tab_type;
    }

    @Override
    public RippleView getRippleView() {
        return layout_ripple;
    }

    @Override
    public ImageView getAvatarView() {
        return img_avatar;
    }

    @Override
    public int getContentViewResId() {
        // This layout resource must supply every id bound by the fields above.
        return R.layout.activity_order_edit_second;
    }
}
