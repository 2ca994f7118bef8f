/*
 * Declares what an order detail screen asks of its presenter: lifecycle and result hooks, loading
 * and refreshing data, and reactions to user taps.
 */
package com.fenvemex.patient.module.order.detail.presenter;

import android.content.Intent;

public interface IOrderDetailPresenter {

    void onDestroy();

    void finish();

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void initData();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void doCustomerService();

    void doTool();

    void doNurse();

    void doContactNurse();

    void doActionLeft();

    void doActionRight();

}
