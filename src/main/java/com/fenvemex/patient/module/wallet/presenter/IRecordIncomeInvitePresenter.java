/*
 * Actions for a paged list of incentive income records: adapter setup, refreshes and loading more.
 */
package com.fenvemex.patient.module.wallet.presenter;

/**
 * 功能描述：激励收入明细
 */

public interface IRecordIncomeInvitePresenter {
    void initAdapter();
    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();
}
