/*
 * Presenter calls for building a list adapter and refreshing its data.
 */
package com.fenvemex.patient.module.service.list.presenter;

public interface IServiceListAccompanyPresenter {

    //加载Adapter
    void initAdapter();

    void autoRefreshData();

    void downRefreshData();
}
