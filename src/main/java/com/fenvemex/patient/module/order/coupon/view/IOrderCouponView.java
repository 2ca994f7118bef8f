/*
 * Contract the coupon-choice presenter drives to update its screen: it hands over the list
 * adapter, then pushes enabled states, the not-use icon and the price text.
 */
package com.fenvemex.patient.module.order.coupon.view;

import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.coupon.list.adapter.CouponListRecyclerAdapter;

public interface IOrderCouponView extends IBaseView {

    void setAdapter(CouponListRecyclerAdapter couponListRecyclerAdapter);

    void refreshViewEnable(boolean isEnabled);

    void refreshNotUse(int resId);

    void refreshPrice(CharSequence price);

    void refreshSubmitEnable(boolean isEnabled);

}
