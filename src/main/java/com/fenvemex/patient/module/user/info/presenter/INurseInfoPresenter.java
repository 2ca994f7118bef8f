/*
 * Actions the nurse profile screen calls: setup, adapters, refresh, paging and follow.
 */
package com.fenvemex.patient.module.user.info.presenter;

public interface INurseInfoPresenter {
    void setListener();

    void initData();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doFollow();
}
