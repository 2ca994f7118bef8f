/*
 * Actions the event list screen asks of its presenter.
 */
package com.fenvemex.patient.module.event.presenter;

public interface IEventPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();
}
