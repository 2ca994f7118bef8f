/*
 * Operations a bank card edit screen forwards to its presenter: activity result, back press,
 * listeners, loading, bank and branch choices, and submit.
 */
package com.fenvemex.patient.module.wallet.presenter;

import android.content.Intent;

public interface IBankEditPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();

    void setListener();
    void initData();

    void getFormData();
    void doBank();
    void doBankSubbranch();
    void doSubmit();
}
