/*
 * Withdrawal screen actions: activity results, resume, loading and refreshing data, viewing
 * records, choosing a bank and submitting.
 */
package com.fenvemex.patient.module.wallet.presenter;

import android.content.Intent;

/**
 * 功能描述：提现
 */

public interface IWithdrawMoneyPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onResume();

    void initData();
    void autoRefreshData();
    void downRefreshData();

    void doRecordWithdrawMoney();
    void doBank();
    void doSubmit();
}
