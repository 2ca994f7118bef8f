/*
 * Drives a screen where the user picks coupons for an order and sees the resulting payable amount.
 * initData reads the order id, service detail, price and earlier choice from the launching intent,
 * initAdapter builds the list, and autoRefreshData fetches coupons whose selected flags are then
 * matched to that choice. couponList holds every shown coupon and selectedList the chosen ones;
 * each tap or "not use" action updates both, then the price line and the "not use" checkbox.
 * doSubmit hands selectedList back and closes.
 */
package com.fenvemex.patient.module.order.coupon.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.list.adapter.CouponListRecyclerAdapter;
import com.fenvemex.patient.module.coupon.model.Coupon;
import com.fenvemex.patient.module.coupon.utils.CouponHelper;
import com.fenvemex.patient.module.order.coupon.view.IOrderCouponView;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.net.NetLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderCouponPresenter implements IOrderCouponPresenter, BaseData {

    private final IOrderCouponView orderCouponView;
    private final int resNullData;
    private final String tipsNullData;

    private String orderId;
    private ServiceDetail serviceDetail;
    private BigDecimal priceOrder;
    /**
     * Maximum number of coupons that may be chosen together, taken from the response's couponUse.
     * Zero or less means no limit, and it stays zero until the first response.
     */
    private int limitCount;

    private CouponListRecyclerAdapter couponAdapter;
    private List<Coupon> couponList;
    private List<Coupon> selectedList;

    private boolean isNotUse;

    public OrderCouponPresenter(IOrderCouponView orderCouponView) {
        this.orderCouponView = orderCouponView;

        BaseActivity baseActivity = orderCouponView.getBaseActivity();
        resNullData = R.drawable.icon_null_data;
        tipsNullData = baseActivity.getString(R.string.tips_coupon_list_null_data);
    }

    @Override
    public void initData() {
        BaseActivity baseActivity = orderCouponView.getBaseActivity();

        orderCouponView.refreshViewEnable(false);
        orderCouponView.refreshSubmitEnable(false);

        selectedList = new ArrayList<>();

        Intent intent = baseActivity.getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        if (bundle != null) {
            orderId = bundle.getString("OrderId");
            serviceDetail = JSON.parseObject(bundle.getString("ServiceDetail"), ServiceDetail.class);
            // Price must be present as a decimal string, since new BigDecimal rejects anything
            // else.
            priceOrder = new BigDecimal(bundle.getString("Price"));

            // Coupons chosen earlier come back under the same "CouponList" key that doSubmit
            // writes, so reopening the screen restores the choice.
            List<Coupon> couponList = JSON.parseArray(bundle.getString("CouponList"), Coupon.class);
            if (!BaseUtils.isEmpty(couponList)) {
                selectedList.addAll(couponList);
            }
        }
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = orderCouponView.getBaseActivity();

        // couponList is created here, so initAdapter must run before any response reaches
        // refreshData, which clears and fills this list.
        couponList = new ArrayList<>();
        couponAdapter = new CouponListRecyclerAdapter(baseActivity, couponList);
        couponAdapter.setSelect(true);
        RecyclerViewHelper.getInstance().setItemClickListener(couponAdapter, vh -> doCouponSelect(vh.getAdapterPosition()));

        orderCouponView.setAdapter(couponAdapter);
    }

    /**
     * Taps on disabled coupons are ignored. A tap on a coupon that is not multiple toggles it and
     * clears every other coupon, leaving selectedList with at most that one. A tap on a multiple
     * coupon toggles it and clears selected non-multiples. If it became selected, unselected or
     * non-multiple entries are dropped before it is added, and if that breaks limitCount it is
     * toggled back off and removed. Example: limitCount 2 with two chosen, a third gives size 3,
     * so the toast shows and two remain.
     */
    private void doCouponSelect(int position) {
        Coupon coupon = couponAdapter.getItem(position);
        if (!coupon.isEnable()) {
            return;
        }

        if (!coupon.isMultiple()) {

            List<Integer> positionList = refreshSelected(couponList, coupon);
            selectedList.clear();
            if (coupon.isSelected()) {
                selectedList.add(coupon);
            }
            notifyDataSetChanged(positionList);
        } else {

            List<Integer> positionList = refreshSelected(couponList, coupon);

            if (coupon.isSelected()) {
                for (int i = 0; i < BaseUtils.getSize(selectedList); i++) {
                    Coupon item = selectedList.get(i);
                    if (!item.isSelected() || !item.isMultiple()) {
                        selectedList.remove(i);
                        // Step back after a removal so the element that shifted into index i is
                        // checked too.
                        i--;
                    }
                }
                selectedList.add(coupon);
                if (!checkNumLimit()) {
                    // Calling refreshSelected again toggles the coupon back off; the non-multiple
                    // coupons cleared by the first call stay cleared.
                    refreshSelected(couponList, coupon);
                    selectedList.remove(coupon);
                }
            } else {
                selectedList.remove(coupon);
            }

            notifyDataSetChanged(positionList);
        }

        refreshNotUse();
        refreshPrice();
    }

    private void notifyDataSetChanged(List<Integer> positionList) {
        for (int position : positionList) {
            couponAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Toggles the matching coupon and returns the changed indices without duplicates, so only
     * those rows are redrawn. A selected coupon is also cleared when the clicked one is not
     * multiple, or when its multiple flag differs from the clicked one's. Example: clicking a
     * multiple coupon while a non-multiple one at index 3 is selected clears index 3 through the
     * third check. With null, isMultiple is false, so the second check clears every selected
     * coupon.
     */
    private List<Integer> refreshSelected(List<Coupon> couponList, Coupon selectedCoupon) {
        boolean isMultiple = selectedCoupon != null ? selectedCoupon.isMultiple() : false;
        List<Integer> positionList = new ArrayList<>();
        for (int i = 0; i < BaseUtils.getSize(couponList); i++) {
            Coupon coupon = couponList.get(i);

            boolean isSelected = BaseUtils.equals(coupon, selectedCoupon);
            if (isSelected) {
                coupon.setSelected(!coupon.isSelected());
                if (positionList.lastIndexOf(i) < 0) {
                    positionList.add(i);
                }
            }
            if (!isSelected && !isMultiple && (coupon.isSelected())) {
                coupon.setSelected(false);
                if (positionList.lastIndexOf(i) < 0) {
                    positionList.add(i);
                }
            }
            if (!BaseUtils.equals(isMultiple, coupon.isMultiple()) && (coupon.isSelected())) {
                coupon.setSelected(false);
                if (positionList.lastIndexOf(i) < 0) {
                    positionList.add(i);
                }
            }
        }
        return positionList;
    }

    private boolean checkNumLimit() {
        if (limitCount <= 0) {
            return true;
        }

        // This runs after the new coupon was added, so a size above limitCount means this choice
        // broke the limit.
        if (selectedList.size() > limitCount) {
            ToastHelper.getInstance().showShort(orderCouponView.getBaseActivity()
                    .getString(R.string.tips_order_coupon_num_limit, String.valueOf(limitCount)));

            return false;
        }

        return true;
    }

    @Override
    public void autoRefreshData() {
        orderCouponView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        // Needs orderId and serviceDetail from initData. The reload callback goes back through
        // autoRefreshData, so the progress indicator shows again.
        NetLoader.getInstance().getOrderCoupon(orderCouponView.getBaseActivity(), orderId, serviceDetail, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                refreshData(netResponseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        });
    }

    /**
     * A null payload leaves the screen unchanged. Otherwise the list is rebuilt in the order
     * stackables, noStackables, unusables, and only the last group is disabled.
     */
    private void refreshData(JSONObject data) {
        if (data == null) {
            return;
        }

        couponList.clear();

        List<Coupon> stackableList = JSON.parseArray(data.optString("stackables"), Coupon.class);
        if (!BaseUtils.isEmpty(stackableList)) {
            couponList.addAll(stackableList);
            refreshEnable(stackableList, true);
        }

        List<Coupon> nonStackableList = JSON.parseArray(data.optString("noStackables"), Coupon.class);
        if (!BaseUtils.isEmpty(nonStackableList)) {
            couponList.addAll(nonStackableList);
            refreshEnable(nonStackableList, true);
        }

        List<Coupon> unusableList = JSON.parseArray(data.optString("unusables"), Coupon.class);
        if (!BaseUtils.isEmpty(unusableList)) {
            couponList.addAll(unusableList);
            refreshEnable(unusableList, false);
        }

        // Reapplies the earlier choice to the freshly parsed objects. Matching goes through
        // List.contains, so it depends on Coupon.equals.
        refreshSelected();
        couponAdapter.notifyDataSetChanged();

        refreshNotUse();

        refreshPrice();

        // optInt yields 0 when couponUse is absent, which checkNumLimit treats as no limit.
        limitCount = data.optInt("couponUse");

        orderCouponView.refreshViewEnable(true);
        orderCouponView.refreshSubmitEnable(true);

        refreshNullData();
    }

    private void refreshEnable(List<Coupon> couponList, boolean isEnable) {
        for (Coupon coupon : couponList) {
            coupon.setEnable(isEnable);
        }
    }

    private void refreshSelected() {
        for (Coupon coupon : couponList) {
            coupon.setSelected(selectedList.contains(coupon));
        }
    }

    private void refreshNotUse() {
        isNotUse = BaseUtils.isEmpty(selectedList);

        orderCouponView.refreshNotUse(isNotUse ? R.drawable.icon_checked : R.drawable.icon_unchecked);
    }

    private void refreshPrice() {
        BaseActivity baseActivity = orderCouponView.getBaseActivity();

        // The payable amount is computed by CouponHelper from the order price and selectedList,
        // formatted as money, then wrapped in the pay-price text.
        String moneyPayStr = baseActivity.getString(R.string.money, NumberUtils.getMoneyStr(CouponHelper.getInstance().getMoneyPay(priceOrder.doubleValue(), 0, 0, selectedList)));

        orderCouponView.refreshPrice(baseActivity.getString(R.string.content_order_coupon_price_pay, moneyPayStr));
    }

    private void refreshNullData() {
        if (BaseUtils.isEmpty(couponList)) {
            orderCouponView.showError(resNullData, tipsNullData);
        } else {
            orderCouponView.dismissError();
        }
    }

    @Override
    public void doNotUse() {
        if (isNotUse) {
            return;
        }

        selectedList.clear();

        // The null argument clears every selected coupon row and returns those indices for redraw.
        List<Integer> positionList = refreshSelected(couponList, null);
        notifyDataSetChanged(positionList);

        refreshNotUse();

        refreshPrice();
    }

    @Override
    public void doSubmit() {
        BaseActivity baseActivity = orderCouponView.getBaseActivity();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        {
            bundle.putString("CouponList", JSON.toJSONString(selectedList));
        }
        intent.putExtra("Bundle", bundle);
        baseActivity.setResult(BaseActivity.RESULT_OK, intent);
        baseActivity.finish();
    }
}
