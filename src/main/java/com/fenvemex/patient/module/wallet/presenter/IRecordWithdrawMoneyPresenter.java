/*
 * Actions for a paged withdrawal record list: adapter setup, initial data, refreshes and loading
 * more.
 */
package com.fenvemex.patient.module.wallet.presenter;

/**
 * 功能描述：提现明细
 */

public interface IRecordWithdrawMoneyPresenter {
    void initAdapter();
    void initData();
    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();
}
