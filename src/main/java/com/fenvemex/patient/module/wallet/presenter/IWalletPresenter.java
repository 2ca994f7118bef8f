/*
 * Wallet screen actions: activity results, resume, loading and refreshing data, and opening the
 * withdrawal, record and invited-person screens.
 */
package com.fenvemex.patient.module.wallet.presenter;

import android.content.Intent;

/**
 * 功能描述：钱包
 */

public interface IWalletPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onResume();

    void initData();
    void autoRefreshData();
    void downRefreshData();

    void doWithdrawMoney();
    void doRecordWithdrawMoney();
    void doRecordIncomeInvite();
    void doInvitedPerson();
}
