/*
 * Runs the second step of order editing: it shows service prices, coupons and a nurse list, then
 * creates the order and opens payment. initData reads the temporary order id and prices from JSON
 * in the launching intent, fills the price, coupon and recommendation views, and sets up the two
 * tabs. initAdapter must run before getFormData, because the nurse response is parsed into the
 * list the adapter already holds. isInitData stays true until the first nurse load succeeds. After
 * that, checkComplete marks the order as edited, and onBackPressed reports that state. doSubmit
 * sends nurse and coupon ids, notifies the order listeners and hands the new order number to the
 * payment channel picker.
 */
package com.fenvemex.patient.module.order.edit.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.media.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.model.Coupon;
import com.fenvemex.patient.module.coupon.utils.CouponHelper;
import com.fenvemex.patient.module.order.coupon.view.OrderCouponActivity;
import com.fenvemex.patient.module.order.edit.adapter.NurseListOrderRecyclerAdapter;
import com.fenvemex.patient.module.order.edit.view.IOrderEditSecondView;
import com.fenvemex.patient.module.order.interfaces.OnOrderActionListener;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.net.NetLoader;
import com.fenvemex.patient.utils.pay.OnPayActionListener;
import com.fenvemex.patient.utils.pay.PayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：订单编辑界面
 */
public class OrderEditSecondPresenter implements IOrderEditSecondPresenter, BaseData {

    private final IOrderEditSecondView orderEditView;// 订单编辑View
    private final OnPayActionListener onPayActionListener;// 支付回调
    /**
     * One generator is kept for the presenter, so each call to refreshContentRecommend draws a new
     * number from it.
     */
    private final Random random = new Random();// 推荐内容随机数

    /**
     * Becomes true in checkComplete once isInitData is false, and is passed to finishEdit when
     * Back is pressed.
     */
    private boolean isEdit;// 是否有修改

    /**
     * Set in the constructor and cleared only after the first successful nurse response. While it
     * is true, refreshCoupon shows a blank coupon field and checkComplete does not mark edits.
     */
    private boolean isInitData;// 是否初始化数据flag
    /**
     * True only while tab 0 is selected; it stays false until a tab selection callback fires. When
     * true, doSubmit sends no nurse ids, even if nurses are ticked.
     */
    private boolean isRecommend;// 是否推荐护士flag
    private boolean isSelectRecommend;// 选择护士时是否同意推荐护士

    /**
     * Read from "temOrderNo" and used as the key for the nurse, coupon and order-creation
     * requests.
     */
    private String orderIdTemp;// 临时订单id

    private double priceSuit;// 基础服务价格
    private double priceUrgent;// 加急服务价格
    private double priceTool;// 医疗耗材价格

    /**
     * Created in initData and emptied and refilled on each coupon result; its ids are sent on
     * submit.
     */
    private List<Coupon> couponList;// 优惠券列表

    /**
     * Holds the same User objects as nurseList. The order in which nurses are added sets the order
     * of the submitted ids.
     */
    private List<User> nurseSelectList;// 选择护士列表
    private List<User> nurseList;// 护士列表
    /**
     * Wraps nurseList itself, so nurse updates change that list in place and then notify the
     * adapter.
     */
    private NurseListOrderRecyclerAdapter nurseAdapter;// 护士列表（推荐和选择)适配器

    /**
     * 描述：构造函数
     */
    public OrderEditSecondPresenter(IOrderEditSecondView orderEditView) {
        this.orderEditView = orderEditView;

        // The listener is tied to this activity; it is registered here and must be removed in
        // onDestroy.
        this.onPayActionListener = PayHelper.getInstance().getOnPayActionListener(orderEditView.getBaseActivity());
        PayHelper.getInstance().addActionListener(onPayActionListener);// 设置支付回调

        this.isInitData = true;// 初始化数据为true
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // The coupon screen returns its data under the key "Bundle"; with no bundle, nothing
        // changes.
        Bundle bundle = data.getBundleExtra("Bundle");// 获取回调数据Bundle
        if (bundle == null) {
            return;
        }
        // A cancelled coupon screen leaves the current coupons untouched.
        if (resultCode == BaseActivity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ORDER_COUPON:// 优惠券
                    // The list is cleared before parsing, so a returned empty list removes every
                    // coupon. The coupon text and pay price are then refreshed, and checkComplete
                    // marks the order edited if loading has finished.
                    couponList.clear();

                    List<Coupon> list = JSON.parseArray(bundle.getString("CouponList"),
                            Coupon.class);
                    if (!BaseUtils.isEmpty(list)) {
                        couponList.addAll(list);
                    }

                    refreshCoupon();
                    refreshPricePay();
                    checkComplete(false);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        orderEditView.getBaseActivity().finishEdit(isEdit);// 返回
    }

    @Override
    public void onResume() {
        orderEditView.getRippleView().start();// 恢复水波纹动画
    }

    @Override
    public void onStop() {
        orderEditView.getRippleView().stop();// 暂停水波纹动画
    }

    @Override
    public void onDestroy() {
        PayHelper.getInstance().removeActionListener(onPayActionListener);// 移除支付回调
    }

    @Override
    public void setListener() {
        orderEditView.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the recommendation tab, because initData adds that tab first.
                isRecommend = tab.getPosition() == 0;// 护士推荐
                orderEditView.refreshRecommendVisible(isRecommend ? View.VISIBLE : View.INVISIBLE);// 更新护士推荐内容布局
                orderEditView.refreshSelectVisible(isRecommend ? View.INVISIBLE : View.VISIBLE);// 更新护士选择内容布局
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        BaseActivity baseActivity = orderEditView.getBaseActivity();
        // Views stay disabled until refreshData receives the nurse list.
        orderEditView.refreshViewEnable(false);// 禁用View

        TabLayout tabLayout = orderEditView.getTabLayout();
        // Tab order matters: recommendation is at 0 and selection at 1, which both onTabSelected
        // and refreshNurseAppoint rely on.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_order_edit_nurse_recommend));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_order_edit_nurse_select));

        Bundle bundle = baseActivity.getIntent().getBundleExtra("Bundle");// 获取Bundle数据
        JSONObject jsonObject = null;
        if (bundle != null) {
            try {
                // Any parse error is swallowed. jsonObject then stays null and initData returns
                // early, leaving views disabled and prices and coupons unset.
                jsonObject = new JSONObject(bundle.getString("Content"));// 传递的数据
            } catch (Exception e) {
            }
        }
        if (jsonObject == null) {
            return;
        }
        this.orderIdTemp = jsonObject.optString("temOrderNo");// 临时订单id
        // optDouble yields NaN when the key is absent.
        this.priceSuit = jsonObject.optDouble("priceBase");// 基础服务价格
        this.priceUrgent = jsonObject.optDouble("priceExpress");// 加急服务价格
        // Consumables always start at zero here; no other line of this presenter changes them.
        this.priceTool = 0;// 医疗耗材价格
        this.couponList = new ArrayList<Coupon>();// 优惠券列表

        refreshContentRecommend();// 更新推荐护士内容
        refreshPriceSuit();// 更新基础服务价格
        refreshPriceUrgent();// 更新加急服务价格
        refreshPriceTool();// 更新医疗耗材价格
        // With the empty list and isInitData still true, the coupon view receives null.
        refreshCoupon();// 更新优惠券
        refreshPricePay();// 更新支付价格
        checkComplete(false);
    }

    /**
     * 描述：更新推荐护士内容
     */
    private void refreshContentRecommend() {
        BaseActivity baseActivity = orderEditView.getBaseActivity();

        // 显示头像
        ImageView avatarView = orderEditView.getAvatarView();
        // Falls back to the launcher icon drawn round, with the default avatar as placeholder and
        // error image, when there is no user or the avatar is empty.
        String avatar = BaseInfo.user == null ? null : BaseInfo.user.getAvatar();
        if (BaseUtils.isEmpty(avatar)) {
            ImageLoader.with(baseActivity).load(R.mipmap.ic_launcher).isRound(true).placeholder(R.drawable
                    .icon_avatar_default).error(R.drawable.icon_avatar_default).into(avatarView);
        } else {
            ImageLoader.loadAvatar(baseActivity, avatar, avatarView);
        }

        // 显示推荐内容中的随机数字（30~199）
        String recommend = String.valueOf(random.nextInt(170) + 30);
        String content = baseActivity.getString(R.string.content_order_edit_nurse_recommend, recommend);
        SpannableString spannableString = new SpannableString(content);
        // The colour span covers the first occurrence of the number's text within the formatted
        // string. For example, "57" colours two characters starting at that index.
        int index = content.indexOf(recommend);
        spannableString.setSpan(new ForegroundColorSpan(baseActivity.getResColor(R.color.red)), index,
                index + recommend.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderEditView.refreshContentRecommend(spannableString);
    }

    /**
     * 描述：更新基础服务价格
     */
    private void refreshPriceSuit() {
        BaseActivity baseActivity = orderEditView.getBaseActivity();
        // Each price is formatted by NumberUtils and then inserted into the R.string.money
        // template.
        orderEditView.refreshPriceSuit(baseActivity.getString(R.string.money, NumberUtils
                .getMoneyStr(priceSuit)));
    }

    /**
     * 描述：更新加急服务价格
     */
    private void refreshPriceUrgent() {
        BaseActivity baseActivity = orderEditView.getBaseActivity();
        orderEditView.refreshPriceUrgent(baseActivity.getString(R.string.money, NumberUtils
                .getMoneyStr(priceUrgent)));
    }

    /**
     * 描述：更新医疗耗材价格
     */
    private void refreshPriceTool() {
        BaseActivity baseActivity = orderEditView.getBaseActivity();
        orderEditView.refreshPriceTool(baseActivity.getString(R.string.money, NumberUtils
                .getMoneyStr(priceTool)));
    }

    /**
     * 描述：更新优惠券
     */
    private void refreshCoupon() {
        BaseActivity baseActivity = orderEditView.getBaseActivity();
        if (BaseUtils.isEmpty(couponList)) {
            // During initialisation the field is left blank; after the nurse load it shows the
            // "not used" text.
            orderEditView.refreshCoupon(isInitData ? null : baseActivity.getString(R.string
                    .content_order_edit_coupon_not_use));
        } else {
            // The discount comes from CouponHelper, using the three prices and the chosen coupons,
            // and is shown with a leading minus sign.
            double priceCoupon = CouponHelper.getInstance().getMoneyCoupon(priceSuit, priceUrgent,
                    priceTool, couponList);
            orderEditView.refreshCoupon("-" + baseActivity.getString(R.string.money, NumberUtils
                    .getMoneyStr(priceCoupon)));
        }
    }

    /**
     * 描述：更新支付价格
     */
    private void refreshPricePay() {
        BaseActivity baseActivity = orderEditView.getBaseActivity();
        // Uses the current coupon list, which may be empty, so the shown total reflects any
        // discount.
        double payPrice = CouponHelper.getInstance().getMoneyPay(priceSuit, priceUrgent, priceTool,
                couponList);
        orderEditView.refreshPricePay(baseActivity.getString(R.string.money, NumberUtils
                .getMoneyStr(payPrice)));
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = orderEditView.getBaseActivity();

        this.nurseSelectList = new ArrayList<User>();
        this.nurseList = new ArrayList<User>();
        this.nurseAdapter = new NurseListOrderRecyclerAdapter(baseActivity, nurseList);
        RecyclerViewHelper.getInstance().setItemClickListener(nurseAdapter,
                holder -> doNurseSelect(holder.getAdapterPosition()));// 设置护士点击回调

        orderEditView.setAdapter(nurseAdapter);
    }

    /**
     * 描述：护士选择
     *
     * @param position 点击位置
     */
    private void doNurseSelect(int position) {
        // Each click toggles the nurse: a first click selects and adds them, a second click
        // deselects and removes them.
        User user = nurseAdapter.getItem(position);
        user.setSelected(!user.isSelected());
        if (user.isSelected()) {// 选择
            nurseSelectList.add(user);
        } else {
            nurseSelectList.remove(user);
        }
        nurseAdapter.notifyItemChanged(position);
    }

    @Override
    public void getFormData() {
        User nurseAppoint = OrderHelper.getInstance().getNurseAppoint();// 获取预约护士信息
        // Null when no nurse was booked in advance; the request then carries no nurse id.
        String nurseId = nurseAppoint == null ? null : nurseAppoint.getId();
        orderEditView.showProgress();

        NetLoader.getInstance().getOrderNurse(orderEditView.getBaseActivity(), orderIdTemp, nurseId,
                new NetRequestCallBack() {

                    @Override
                    public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                        // refreshData runs while isInitData is still true, so its checkComplete
                        // call does not count the load as an edit.
                        refreshData(response.getDataArr());// 更新护士信息
                        isInitData = false;
                    }

                    @Override
                    public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                    }
                }, new NetRequestFailCallBack() {

                    @Override
                    public void onReload() {
                        // Retrying repeats the whole request, including the progress display.
                        getFormData();// 重新加载
                    }
                });
    }

    /**
     * 描述：更新护士信息
     *
     * @param jsonArray 护士信息JSONArray
     */
    private void refreshData(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        nurseList.clear();

        // The response array is turned into text and parsed again as User objects.
        List<User> list = JSON.parseArray(jsonArray.toString(), User.class);
        if (!BaseUtils.isEmpty(list)) {
            nurseList.addAll(list);
        }
        // Must run before notifyDataSetChanged, so the moved nurse and its selected state are
        // drawn.
        refreshNurseAppoint();// 更新选择的护士状态
        nurseAdapter.notifyDataSetChanged();

        orderEditView.refreshViewEnable(true);// 启用View
        refreshNullData();// 刷新显示空内容
        checkComplete(false);
        // The coupon hint is only requested after a successful nurse load.
        getCouponInfo();
    }

    /**
     * 描述：更新选择的护士状态
     */
    private void refreshNurseAppoint() {
        User nurseAppoint = OrderHelper.getInstance().getNurseAppoint();

        if (nurseAppoint == null) {
            return;
        }
        TabLayout tabLayout = orderEditView.getTabLayout();
        // Selecting tab 1 fires onTabSelected, which sets isRecommend to false and shows the
        // selection layout.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }

        User selectUser = null;
        for (User user : nurseList) {
            // Takes the first list entry that BaseUtils.equals matches with the booked nurse.
            if (BaseUtils.equals(user, nurseAppoint)) {
                selectUser = user;
                break;
            }
        }
        if (selectUser == null) {
            return;
        }
        selectUser.setSelected(true);
        nurseSelectList.add(selectUser);

        int index = nurseList.indexOf(selectUser);
        // A nurse already at index 0 needs no move.
        if (index <= 0) {
            return;
        }
        // Moves the booked nurse to the top; for example, a nurse at index 3 goes to 0 and the
        // three before it shift down by one.
        nurseList.remove(index);
        nurseList.add(0, selectUser);
    }

    /**
     * 描述：刷新显示空内容
     */
    private void refreshNullData() {
        // When the list is empty, the recommendation switch and the list are hidden and the
        // empty-state view is shown in their place.
        if (BaseUtils.isEmpty(nurseList)) {// 护士列表为空
            orderEditView.refreshSelectRecommendVisible(View.INVISIBLE);
            orderEditView.refreshSelectListVisible(View.INVISIBLE);
            orderEditView.refreshSelectNullDataVisible(View.VISIBLE);
        } else {
            orderEditView.refreshSelectRecommendVisible(View.VISIBLE);
            orderEditView.refreshSelectListVisible(View.VISIBLE);
            orderEditView.refreshSelectNullDataVisible(View.INVISIBLE);
        }
    }

    /**
     * 描述：获取优惠券信息
     */
    private void getCouponInfo() {
        final BaseActivity activity = orderEditView.getBaseActivity();

        NetLoader.getInstance().getOrderCoupon(activity, orderIdTemp,
                null, new NetRequestCallBack() {

                    @Override
                    public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                        orderEditView.refreshCouponHint(CouponHelper.getInstance().getHint(activity, response.getDataObj
                                ()));// 更新优惠券提示信息
                    }

                    @Override
                    public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                    }
                }, null);
    }

    @Override
    public void setSelectRecommend(boolean isSelectRecommend) {
        this.isSelectRecommend = isSelectRecommend;

        checkComplete(false);
    }

    @Override
    public void doCoupon() {
        // Passing null coupons gives the undiscounted amount, which the coupon screen receives
        // along with the current selection.
        double payMoney = CouponHelper.getInstance().getMoneyPay(priceSuit, priceUrgent, priceTool,
                null);// 获取支付价格
        OrderCouponActivity.startActivity(orderEditView.getBaseActivity(), orderIdTemp,
                Double.toString(payMoney), couponList);
    }

    @Override
    public void doSubmit() {
        if (!checkComplete(true)) {
            return;
        }
        BaseActivity baseActivity = orderEditView.getBaseActivity();

        // 护士id
        int size = 0;
        String nurseIdStr = null;

        // 护士选择
        if (!isRecommend && (size = BaseUtils.getSize(nurseSelectList)) > 0) {
            String[] nurseIdArr = new String[size];
            for (int index = 0; index < size; index++) {
                nurseIdArr[index] = nurseSelectList.get(index).getId();
            }
            // Arrays.toString gives bracketed, comma-separated text; for example, ids "12" and
            // "34" become "[12, 34]".
            nurseIdStr = Arrays.toString(nurseIdArr);
        }

        // 优惠券id
        String couponIdStr = null;

        // 选择优惠券
        if ((size = BaseUtils.getSize(couponList)) > 0) {
            String[] couponIdArr = new String[size];
            for (int index = 0; index < size; index++) {
                couponIdArr[index] = couponList.get(index).getId();
            }
            couponIdStr = Arrays.toString(couponIdArr);
        }
        orderEditView.showProgress();

        NetLoader.getInstance().doCreateOrder(baseActivity, orderIdTemp, nurseIdStr, isSelectRecommend, couponIdStr,
                new NetRequestCallBack() {

                    @Override
                    public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                        JSONObject dataObj = response.getDataObj();
                        // optString returns an empty string when "orderNo" is missing, and that
                        // value still reaches the listeners and payment.
                        String orderNo = dataObj.optString("orderNo");

                        // 订单action回调
                        Order order = new Order();
                        order.setId(orderNo);
                        // Every registered order listener hears about creation before the payment
                        // popup opens; null entries are skipped.
                        for (OnOrderActionListener listener : OrderHelper.getInstance().getActionListenerList()) {
                            if (listener != null) {
                                listener.onCreateSuccess(order);
                            }
                        }

                        doPay(orderNo);// 支付
                    }

                    @Override
                    public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                    }
                }, new NetRequestFailCallBack() {

                    @Override
                    public void onReload() {
                        // Retrying calls doSubmit again, so the ids are rebuilt from the current
                        // selections.
                        doSubmit();// 重新提交
                    }
                });
    }

    /**
     * 描述：调用支付
     *
     * @param orderNo 订单编号
     */
    private void doPay(String orderNo) {
        // The payment result arrives through the listener registered in the constructor.
        PayHelper.getInstance().showPopPayChannel(orderEditView.getBaseActivity(), orderNo);
    }

    /**
     * 描述：检查是否能提交
     *
     * @param isSubmit 是否提交
     */
    private boolean checkComplete(boolean isSubmit) {
        // Once initial loading is done, every call counts as an edit. It then enables the submit
        // button and returns true, which lets doSubmit continue.
        LogUtil.i("checkComplete isInitData：" + isInitData);
        if (!isInitData) {// 判断是否初始化数据
            isEdit = true;// 非初始化数据，视为编辑
        }
        orderEditView.refreshSubmitEnable(true);
        return true;
    }

}
