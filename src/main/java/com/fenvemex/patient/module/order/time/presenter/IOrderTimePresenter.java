/*
 * Presenter contract that the order-time screen calls to set up and load its data.
 */
package com.fenvemex.patient.module.order.time.presenter;

public interface IOrderTimePresenter {
    void initData();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();
}
