/*
 * Declares the presenter calls for the second order edit screen: setup, adapter setup, form
 * reading, submit, recommend selection, coupon, results, back press and the lifecycle callbacks.
 */
package com.fenvemex.patient.module.order.edit.presenter;

import android.content.Intent;

public interface IOrderEditSecondPresenter {

    void initData();
    void setListener();
    void initAdapter();
    void getFormData();
    void doSubmit();
    void setSelectRecommend(boolean selectRecommend);
    void doCoupon();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onResume();
    void onDestroy();
    void onStop();
}
