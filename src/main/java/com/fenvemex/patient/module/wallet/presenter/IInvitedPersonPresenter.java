/*
 * Actions for a paged list of invited people: adapter setup, refreshes and loading more.
 */
package com.fenvemex.patient.module.wallet.presenter;

/**
 * 功能描述：邀请的人
 */

public interface IInvitedPersonPresenter {
    void initAdapter();
    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();
}
