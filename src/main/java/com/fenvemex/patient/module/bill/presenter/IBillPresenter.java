/*
 * Actions the bill screen calls to set up its list and to refresh it or load more pages.
 */
package com.fenvemex.patient.module.bill.presenter;

/**
 * <p>创建描述: 明细</p>
 */
public interface IBillPresenter {
    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();
}
