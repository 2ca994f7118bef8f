/*
 * Actions the event detail screen asks its presenter for: setup, refresh and share.
 */
package com.fenvemex.patient.module.event.detail.presenter;

public interface IEventDetailPresenter {
    void initData();
    void autoRefreshData();
    void downRefreshData();
    void doShare();
}
