/*
 * Actions a view calls on the order-rating presenter: back, listeners, loading, submit.
 */
package com.fenvemex.patient.module.order.action.presenter;

public interface IOrderRatingPresenter {

    void onBackPressed();

    void setListener();

    void initData();

    void doSubmit();

}
