/*
 * Declares the presenter calls for the first order edit screen: setup, form reading, submit, the
 * do handlers, results, back press and destroy.
 */
package com.fenvemex.patient.module.order.edit.presenter;

import android.content.Intent;

public interface IOrderEditFirstPresenter {

    void initData();
    void setListener();
    void getFormData();
    void doSubmit();
    void doAddress();
    void doSuit();
    void doTool();
    void doInsure();
    void doTime();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onDestroy();
}
