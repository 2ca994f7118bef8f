/*
 * Shows one order's details on a pull-to-refresh screen and acts as the passive view for a
 * presenter: the presenter decides what to show and pushes text, visibility values and adapters in
 * through the IOrderDetailView methods, while clicks and pull-to-refresh gestures are forwarded
 * back to it. Other screens enter through startActivity, which passes the order as JSON inside the
 * intent. onCreate attaches listeners first and only then builds the presenter in initData.
 * Activity-result, finish and destroy callbacks are relayed to the presenter. Most refresh methods
 * write into a single bound view and add no logic of their own.
 */
package com.fenvemex.patient.module.order.detail.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.media.MediaListRecyclerAdapter;
import com.fenvemex.patient.module.order.detail.presenter.IOrderDetailPresenter;
import com.fenvemex.patient.module.order.detail.presenter.OrderDetailPresenter;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.utils.LoginHelper;

/**
 * 订单详情
 *
 */

public class OrderDetailActivity extends BaseActivity implements IOrderDetailView {
	/**
	 * Assigned in initData, after setListener has attached its lambdas; those lambdas read this
	 * field only when a click or refresh actually fires, so they see the assigned presenter.
	 */
	private IOrderDetailPresenter orderDetailPresenter;

	/**
	 * Its spinner is switched off only by refreshFinish, so the presenter has to call that after
	 * each load or the indicator keeps spinning.
	 */
	@BindView(R.id.srl_content) SwipeRefreshLayout srl_content;//下拉刷新

	@BindView(R.id.tv_content_service_name) TextView tv_content_service_name;//服务标题
	/**
	 * No refresh method fills this view; getStateView exposes it so the presenter can set it
	 * directly.
	 */
	@BindView(R.id.tv_content_state) TextView tv_content_state;//状态信息
	@BindView(R.id.tv_content_order_id) TextView tv_content_order_id;//订单号
	@BindView(R.id.tv_content_user) TextView tv_content_user;//人员信息
	@BindView(R.id.tv_content_time) TextView tv_content_time;//时间信息

	/**
	 * This row can be hidden by refreshToolVisible, disabled by refreshViewEnable, and clicked to
	 * run doTool.
	 */
	@BindView(R.id.layout_tool) View layout_tool;//工具
	@BindView(R.id.tv_content_tool) TextView tv_content_tool;//工具内容
	@BindView(R.id.tv_content_description) TextView tv_content_description;//描述

	/**
	 * Each photo group pairs a wrapper layout, whose visibility is toggled, with a RecyclerView
	 * set up by setMediaRecyclerView; the three pairs are handled identically.
	 */
	@BindView(R.id.layout_photo_1) View layout_photo_1;//第一组图片
	@BindView(R.id.rv_photo_1) RecyclerView rv_photo_1;
	@BindView(R.id.layout_photo_2) View layout_photo_2;//第二组图片
	@BindView(R.id.rv_photo_2) RecyclerView rv_photo_2;
	@BindView(R.id.layout_photo_3) View layout_photo_3;//第三组图片
	@BindView(R.id.rv_photo_3) RecyclerView rv_photo_3;

	@BindView(R.id.tv_content_price_suit) TextView tv_content_price_suit;//服务价格
	@BindView(R.id.layout_price_urgent) View layout_price_urgent;//加急信息
	@BindView(R.id.tv_content_price_urgent) TextView tv_content_price_urgent;//加急费用
	@BindView(R.id.layout_price_tool) View layout_price_tool;//材料信息
	@BindView(R.id.tv_content_price_tool) TextView tv_content_price_tool;//材料费用
	@BindView(R.id.tv_content_price_coupon) TextView tv_content_price_coupon;//优惠
	@BindView(R.id.tv_content_price_pay) TextView tv_content_price_pay;//支付价格

	@BindView(R.id.layout_nurse) View layout_nurse;//护理员
	@BindView(R.id.img_avatar_nurse) ImageView img_avatar_nurse;//护理员头像
	@BindView(R.id.tv_name_nurse) TextView tv_name_nurse;//护理员昵称
	@BindView(R.id.tv_resume_nurse) TextView tv_resume_nurse;//护理员简历
	@BindView(R.id.layout_contact_nurse) View layout_contact_nurse;//联系护理员

	@BindView(R.id.layout_rating) View layout_rating;//服务标签
	/**
	 * Not filled here; getRatingLevel hands this container to the presenter.
	 */
	@BindView(R.id.layout_rating_level) ViewGroup layout_rating_level;//服务标签评分
	@BindView(R.id.tv_content_rating) TextView tv_content_rating;//服务标签内容

	/**
	 * refreshCancelResultVisible toggles this whole block, while refreshCancelCauseVisible toggles
	 * only the cause TextView, so the cause can be shown or hidden apart from the deduct and
	 * refund amounts.
	 */
	@BindView(R.id.layout_cancel_result) View layout_cancel_result;//取消结果
	@BindView(R.id.tv_content_cancel_cause) TextView tv_content_cancel_cause;//取消原因
	@BindView(R.id.tv_content_cancel_price_deduct) TextView tv_content_cancel_price_deduct;//取消扣款
	@BindView(R.id.tv_content_cancel_price_refund) TextView tv_content_cancel_price_refund;//取消退款

	/**
	 * The bar and both buttons are exposed through getters so the presenter can configure them;
	 * their clicks still come back through doActionLeft and doActionRight.
	 */
	@BindView(R.id.layout_action) View layout_action;//操作
	@BindView(R.id.btn_action_left) Button btn_action_left;//左侧操作按钮
	@BindView(R.id.btn_action_right) Button btn_action_right;//右侧操作按钮

	/**
	 * Title-bar text view taken from getRight1 in initView; it serves as the customer-service
	 * entry and, unlike the annotated fields, the view binding does not set it.
	 */
	private TextView right_1;

	/**
	 * Does nothing when the order is null, its id is empty, or the login check fails; only an
	 * order passing all three checks opens the screen.
	 */
	public static void startActivity(BaseActivity activity, Order order) {
		if (order == null) {
			return;
		}
		if (BaseUtils.isEmpty(order.getId())) {
			return;
		}
		if (!LoginHelper.getInstance().checkLogin(activity)) {
			return;
		}
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		Bundle bundle = new Bundle();
		// The whole order travels as a JSON string under key "Order" inside a nested Bundle stored
		// as extra "Bundle"; the reading side must use both keys and parse the JSON back into an
		// Order.
		bundle.putString("Order", JSON.toJSONString(order));
		intent.putExtra("Bundle", bundle);
		// The screen is started for a result, so the caller's onActivityResult receives request
		// code REQUEST_ORDER_DETAIL.
		activity.startActivityForResult(intent, REQUEST_ORDER_DETAIL);
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_order_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The two calls after the title run in a set order: setListener attaches handlers to the
		// bound views, then initData creates the presenter and starts the first refresh.
		super.setTitleText(getString(R.string.title_activity_order_detail));
		setListener();
		initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after the base class has handled it; the presenter field must already be
		// assigned, which initData does during onCreate.
		orderDetailPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// The null check covers finish being called before initData has created the presenter.
		if (orderDetailPresenter != null) {
			orderDetailPresenter.finish();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The presenter is notified before super.onDestroy, while the activity's views are still
		// in place.
		orderDetailPresenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void initView() {
		// setListener reads right_1, so this assignment has to happen before onCreate reaches
		// setListener.
		right_1 = getRight1();
		right_1.setText(R.string.title_order_detail_customer_service);
		right_1.setVisibility(View.VISIBLE);
		// All three photo lists get the same grid setup; their adapters arrive separately through
		// setAdapter.
		setMediaRecyclerView(rv_photo_1);
		setMediaRecyclerView(rv_photo_2);
		setMediaRecyclerView(rv_photo_3);
	}

	private void setListener() {
		// One listener serves every clickable view and dispatches on the view id to the matching
		// presenter action; an id not listed falls through and does nothing.
		View.OnClickListener listener = v -> {
			switch (v.getId()) {
				case R.id.right_1:
					orderDetailPresenter.doCustomerService();
					break;
				case R.id.layout_tool:
					orderDetailPresenter.doTool();
					break;
				case R.id.layout_nurse:
					orderDetailPresenter.doNurse();
					break;
				case R.id.layout_contact_nurse:
					orderDetailPresenter.doContactNurse();
					break;
				case R.id.btn_action_left:
					orderDetailPresenter.doActionLeft();
					break;
				case R.id.btn_action_right:
					orderDetailPresenter.doActionRight();
					break;
			}
		};
		//设置客服点击事件
		right_1.setOnClickListener(listener);
		//设置工具点击事件
		layout_tool.setOnClickListener(listener);
		//设置护理员点击事件
		layout_nurse.setOnClickListener(listener);
		//设置联系护理员点击事件
		layout_contact_nurse.setOnClickListener(listener);
		//左侧操作按钮
		btn_action_left.setOnClickListener(listener);
		//右侧操作按钮
		btn_action_right.setOnClickListener(listener);

		//下拉刷新数据
		srl_content.setOnRefreshListener(() -> orderDetailPresenter.downRefreshData());
	}

	private void initData() {
		// The presenter receives this activity as its IOrderDetailView; autoRefreshData comes
		// last, after initData and initAdapter.
		orderDetailPresenter = new OrderDetailPresenter(this);
		orderDetailPresenter.initData();
		orderDetailPresenter.initAdapter();
		orderDetailPresenter.autoRefreshData();
	}

	/**
	 * 设置RecyclerView基本信息
	 *
	 * @param recyclerView 目标控件
	 */
	private void setMediaRecyclerView(RecyclerView recyclerView) {
		recyclerView.setHasFixedSize(true);
		// Three columns per row, filled top to bottom; setOrientation repeats GridLayoutManager's
		// default vertical orientation.
		GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		DividerGridItemDecoration decoration = DividerGridItemDecoration.getDefault();
		// The divider is transparent, so it only adds gaps: small horizontal spacing between
		// columns and small vertical spacing between rows.
		decoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
		decoration.setDividerWidth(getResDimension(R.dimen.horizontal_space_small));
		decoration.setDividerHeight(getResDimension(R.dimen.vertical_space_small));
		recyclerView.addItemDecoration(decoration);
	}

	@Override
	public void setAdapter(MediaListRecyclerAdapter adapter1, MediaListRecyclerAdapter adapter2, MediaListRecyclerAdapter adapter3) {
		// Adapters map by position: adapter1 goes to the first photo group, adapter2 to the
		// second, adapter3 to the third.
		rv_photo_1.setAdapter(adapter1);
		rv_photo_2.setAdapter(adapter2);
		rv_photo_3.setAdapter(adapter3);
	}

	@Override
	public void refreshFinish() {
		srl_content.setRefreshing(false);
	}

	@Override
	public void refreshViewEnable(boolean enable) {
		// Enables or disables the tool row, nurse row, contact-nurse row and both action buttons
		// together; the customer-service title button and pull-to-refresh are not affected.
		layout_tool.setEnabled(enable);
		layout_nurse.setEnabled(enable);
		layout_contact_nurse.setEnabled(enable);
		btn_action_left.setEnabled(enable);
		btn_action_right.setEnabled(enable);
	}

	@Override
	public void refreshServiceName(CharSequence serviceName) {
		tv_content_service_name.setText(serviceName);
	}

	@Override
	public void refreshOrderId(CharSequence orderId) {
		tv_content_order_id.setText(orderId);
	}

	@Override
	public void refreshUser(CharSequence user) {
		tv_content_user.setText(user);
	}

	@Override
	public void refreshTime(CharSequence time) {
		tv_content_time.setText(time);
	}

	@Override
	public void refreshToolVisible(int visible) {
		// The int goes straight to setVisibility, so callers must pass a View visibility constant
		// such as View.VISIBLE or View.GONE; the same holds for every ...Visible method here.
		layout_tool.setVisibility(visible);
	}

	@Override
	public void refreshTool(CharSequence content) {
		tv_content_tool.setText(content);
	}

	@Override
	public void refreshDescription(CharSequence content) {
		tv_content_description.setText(content);
	}

	@Override
	public void refreshPhoto1Visible(int visible) {
		layout_photo_1.setVisibility(visible);
	}

	@Override
	public void refreshPhoto2Visible(int visible) {
		layout_photo_2.setVisibility(visible);
	}

	@Override
	public void refreshPhoto3Visible(int visible) {
		layout_photo_3.setVisibility(visible);
	}

	@Override
	public void refreshPriceSuit(CharSequence priceSuit) {
		tv_content_price_suit.setText(priceSuit);
	}

	@Override
	public void refreshPriceUrgentVisible(int visible) {
		layout_price_urgent.setVisibility(visible);
	}

	@Override
	public void refreshPriceUrgent(CharSequence priceUrgent) {
		tv_content_price_urgent.setText(priceUrgent);
	}

	@Override
	public void refreshPriceToolVisible(int visible) {
		layout_price_tool.setVisibility(visible);
	}

	@Override
	public void refreshPriceTool(CharSequence priceTool) {
		tv_content_price_tool.setText(priceTool);
	}

	@Override
	public void refreshPriceCoupon(CharSequence priceCoupon) {
		tv_content_price_coupon.setText(priceCoupon);
	}

	@Override
	public void refreshPricePay(CharSequence pricePay) {
		tv_content_price_pay.setText(pricePay);
	}

	@Override
	public void refreshNurseVisible(int visible) {
		layout_nurse.setVisibility(visible);
	}

	@Override
	public void refreshAvatarNurse(String url) {
		// Loading is delegated to ImageLoader.loadAvatar with this activity as the context; the
		// url is passed through unchanged.
		ImageLoader.loadAvatar(activity, url, img_avatar_nurse);
	}

	@Override
	public void refreshNameNurse(CharSequence nurseName) {
		tv_name_nurse.setText(nurseName);
	}

	@Override
	public void refreshResumeNurse(CharSequence nurseResume) {
		tv_resume_nurse.setText(nurseResume);
	}

	@Override
	public void refreshContactNurseVisible(int visible) {
		layout_contact_nurse.setVisibility(visible);
	}

	@Override
	public void refreshRatingVisible(int visible) {
		layout_rating.setVisibility(visible);
	}

	@Override
	public void refreshRating(CharSequence rating) {
		tv_content_rating.setText(rating);
	}

	@Override
	public void refreshCancelCauseVisible(int visible) {
		// Unlike the other ...Visible methods, this one toggles only the cause TextView rather
		// than a wrapper layout.
		tv_content_cancel_cause.setVisibility(visible);
	}

	@Override
	public void refreshCancelCause(CharSequence cause) {
		tv_content_cancel_cause.setText(cause);
	}

	@Override
	public void refreshCancelResultVisible(int visible) {
		// Shows or hides the whole cancel block, including the deduct and refund amounts.
		layout_cancel_result.setVisibility(visible);
	}

	@Override
	public void refreshCancelPriceDeduct(CharSequence priceDeduct) {
		tv_content_cancel_price_deduct.setText(priceDeduct);
	}

	@Override
	public void refreshCancelPriceRefund(CharSequence priceRefund) {
		tv_content_cancel_price_refund.setText(priceRefund);
	}

	@Override
	public TextView getStateView() {
		// Returns the bound TextView itself, so changes the presenter makes appear on screen
		// directly, bypassing the refresh methods.
		return tv_content_state;
	}

	@Override
	public ViewGroup getRatingLevel() {
		return layout_rating_level;
	}

	@Override
	public View getActionRootView() {
		// Lets the presenter show or hide the entire action bar; the two buttons inside are
		// returned separately by the next getters.
		return layout_action;
	}

	@Override
	public Button getActionLeftView() {
		return btn_action_left;
	}

	@Override
	public Button getActionRightView() {
		return btn_action_right;
	}
}
