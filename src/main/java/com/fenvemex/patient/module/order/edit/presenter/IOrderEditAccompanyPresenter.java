/*
 * Declares the calls an accompany order edit screen makes on its presenter: setup, form reading,
 * submit, the do handlers, activity results, back press and destroy.
 */
package com.fenvemex.patient.module.order.edit.presenter;

import android.content.Intent;

public interface IOrderEditAccompanyPresenter {

    void initData();
    void setListener();
    void getFormData();
    void doSubmit();
    void doUser();
    void doAddress();
    void doDepartment();
    void doTime();
    void doCoupon();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onDestroy();
}
