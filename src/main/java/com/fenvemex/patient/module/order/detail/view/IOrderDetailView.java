package com.fenvemex.patient.module.order.detail.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.media.MediaListRecyclerAdapter;

/**
 * 订单详情View
 *
 */

public interface IOrderDetailView extends IBaseView {
	/**
	 * 初始化Adapter
	 *
	 * @param adapter1 图片列表1
	 * @param adapter2 图片列表2
	 * @param adapter3 图片列表3
	 */
	void setAdapter(MediaListRecyclerAdapter adapter1, MediaListRecyclerAdapter adapter2, MediaListRecyclerAdapter adapter3);

	/**
	 * 数据刷新结束
	 */
	void refreshFinish();

	/**
	 * 设置控件可用
	 *
	 * @param enable true/false 可用/不可用
	 */
	void refreshViewEnable(boolean enable);

	/**
	 * 刷新服务标题
	 *
	 * @param serviceName 标题
	 */
	void refreshServiceName(CharSequence serviceName);

	/**
	 * 刷新订单编号
	 *
	 * @param number 编号
	 */
	void refreshOrderId(CharSequence number);

	/**
	 * 刷新人员信息
	 *
	 * @param content 人员信息
	 */
	void refreshUser(CharSequence content);

	/**
	 * 刷新时间信息
	 *
	 * @param content 时间信息
	 */
	void refreshTime(CharSequence content);

	/**
	 * 刷新工具模块可见性
	 *
	 * @param visible true/VISIBLE false/GONE
	 */
	void refreshToolVisible(int visible);

	/**
	 * 刷新工具内容
	 *
	 * @param tool 工具
	 */
	void refreshTool(CharSequence tool);

	/**
	 * 刷新描述
	 *
	 * @param content 描述
	 */
	void refreshDescription(CharSequence content);

	/**
	 * 刷新图片1模块可见性
	 *
	 * @param visible true/VISIBLE false/GONE
	 */
	void refreshPhoto1Visible(int visible);

	/**
	 * 刷新图片2模块可见性
	 *
	 * @param visible true/VISIBLE false/GONE
	 */
	void refreshPhoto2Visible(int visible);

	/**
	 * 刷新图片3模块可见性
	 *
	 * @param visible true/VISIBLE false/GONE
	 */
	void refreshPhoto3Visible(int visible);

	/**
	 * 刷新服务价格
	 *
	 * @param price 服务价格
	 */
	void refreshPriceSuit(CharSequence price);

	/**
	 * 刷新加急模块可见性
	 *
	 * @param visible true/VISIBLE false/GONE
	 */
	void refreshPriceUrgentVisible(int visible);

	/**
	 * 刷新加急费用
	 *
	 * @param price 加急费用
	 */
	void refreshPriceUrgent(CharSequence price);

	/**
	 * 刷新材料模块可见性
	 *
	 * @param visible true/VISIBLE false/GONE
	 */
	void refreshPriceToolVisible(int visible);

	/**
	 * 刷新材料费用
	 *
	 * @param price 材料费用
	 */
	void refreshPriceTool(CharSequence price);

	/**
	 * 刷新优惠
	 *
	 * @param price 优惠
	 */
	void refreshPriceCoupon(CharSequence price);

	/**
	 * 刷新支付价格
	 *
	 * @param price 支付价格
	 */
	void refreshPricePay(CharSequence price);

	/**
	 * 刷新护理员模块可见性
	 *
	 * @param visible true/VISIBLE false/GONE
	 */
	void refreshNurseVisible(int visible);

	/**
	 * 刷新头像
	 *
	 * @param url 头像地址
	 */
	void refreshAvatarNurse(String url);

	/**
	 * 刷新护理员昵称
	 *
	 * @param nurseName 护理员昵称
	 */
	void refreshNameNurse(CharSequence nurseName);

	/**
	 * 刷新护理员简历
	 *
	 * @param nurseResume 护理员简历
	 */
	void refreshResumeNurse(CharSequence nurseResume);

	/**
	 * 刷新联系护理员按钮可见性
	 *
	 * @param visible true/VISIBLE false/GONE
	 */
	void refreshContactNurseVisible(int visible);

	/**
	 * 刷新评分模块可见性
	 *
	 * @param visible true/VISIBLE false/GONE
	 */
	void refreshRatingVisible(int visible);

	/**
	 * 设置服务标签
	 *
	 * @param rating 服务标签
	 */
	void refreshRating(CharSequence rating);

	/**
	 * 刷新取消原因模块可见性
	 *
	 * @param visible 模块可见性
	 */
	void refreshCancelCauseVisible(int visible);

	/**
	 * 刷新取消原因
	 *
	 * @param cause 取消原因
	 */
	void refreshCancelCause(CharSequence cause);

	/**
	 * 刷新取消结果模块可见性
	 *
	 * @param visible 模块可见性
	 */
	void refreshCancelResultVisible(int visible);

	/**
	 * 刷新取消扣款
	 *
	 * @param deduct 取消扣款
	 */
	void refreshCancelPriceDeduct(CharSequence deduct);

	/**
	 * 刷新取消退款
	 *
	 * @param refund 取消退款
	 */
	void refreshCancelPriceRefund(CharSequence refund);

	/**
	 * 获取状态信息View
	 *
	 * @return 状态信息View
	 */
	TextView getStateView();

	/**
	 * 获取评分等级信息Layout
	 *
	 * @return 评分等级Layout
	 */
	ViewGroup getRatingLevel();

	/**
	 * 获取操作栏Layout
	 *
	 * @return 操作栏Layout
	 */
	View getActionRootView();

	/**
	 * 获取操作按钮1
	 *
	 * @return 操作按钮1
	 */
	Button getActionLeftView();

	/**
	 * 获取操作按钮2
	 *
	 * @return 操作按钮2
	 */
	Button getActionRightView();
}
