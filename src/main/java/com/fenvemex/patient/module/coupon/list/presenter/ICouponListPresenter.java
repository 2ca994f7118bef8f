/*
 * Operations the coupon list screen calls on its presenter: listener wiring, tab setup, adapter
 * creation, refreshes and paging.
 */
package com.fenvemex.patient.module.coupon.list.presenter;

public interface ICouponListPresenter {

    void setListener();

    void initData();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();
}
