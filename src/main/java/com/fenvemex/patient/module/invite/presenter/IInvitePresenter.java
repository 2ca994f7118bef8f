/*
 * Actions the invite screen asks of its presenter: set up, reload, and open rules, share or
 * wallet.
 */
package com.fenvemex.patient.module.invite.presenter;

/**
 * 邀请有礼
 */
public interface IInvitePresenter {

    void initData();

    void autoRefreshData();

    void downRefreshData();

    void doRule();

    void doShare();

    void doWallet();

}
