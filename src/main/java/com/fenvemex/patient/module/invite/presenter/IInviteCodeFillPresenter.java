/*
 * Actions the invite-code entry screen asks of its presenter: set up, reload and submit.
 */
package com.fenvemex.patient.module.invite.presenter;

/**
 * 邀请码填写
 */
public interface IInviteCodeFillPresenter {

    void initData();

    void autoRefreshData();

    void downRefreshData();

    void doSubmit();

}
