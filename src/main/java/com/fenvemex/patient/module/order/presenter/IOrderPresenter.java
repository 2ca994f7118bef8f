/*
 * Declares the calls the order page forwards to its presenter: lifecycle and visibility events,
 * adapter and listener setup, refresh and the login prompt.
 */
package com.fenvemex.patient.module.order.presenter;

import android.content.Intent;

/**
 * 订单页面Presenter接口
 */
public interface IOrderPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void initAdapter();

    void setListener();

    void onVisibleToUser(boolean isVisibleToUser);

    void autoRefreshData();

    void doTipsLogin();
}
