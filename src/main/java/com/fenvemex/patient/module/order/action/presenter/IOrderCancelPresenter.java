/*
 * Actions a view calls on the order-cancel presenter: load, refresh, contact support, submit.
 */
package com.fenvemex.patient.module.order.action.presenter;

public interface IOrderCancelPresenter {

    void initData();

    void autoRefreshData();

    void downRefreshData();

    void doCustomerService();

    void doSubmit();

}
