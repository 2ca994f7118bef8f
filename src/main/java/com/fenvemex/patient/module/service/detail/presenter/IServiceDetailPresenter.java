/*
 * Presenter contract for the service detail screen: load its data, then place an order.
 */
package com.fenvemex.patient.module.service.detail.presenter;

public interface IServiceDetailPresenter {
    void initData();

    void doOrder();
}
