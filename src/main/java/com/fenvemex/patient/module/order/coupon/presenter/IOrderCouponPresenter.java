/*
 * Operations a coupon-picking screen calls on its presenter to load, choose and submit coupons.
 */
package com.fenvemex.patient.module.order.coupon.presenter;

public interface IOrderCouponPresenter {
    void initData();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void doNotUse();

    void doSubmit();
}
