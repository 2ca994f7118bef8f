/*
 * Presenter calls for wiring listeners, reading start data, building the adapter and refreshing.
 */
package com.fenvemex.patient.module.service.list.presenter;

public interface IServiceListPresenter {

    void setListener();

    void initData();

    //加载Adapter
    void initAdapter();

    void autoRefreshData();

    void downRefreshData();
}
