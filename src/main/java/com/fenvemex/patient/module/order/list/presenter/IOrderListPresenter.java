/*
 * Contract an order list view uses to drive its presenter: setup, full and paged loading, activity
 * results, visibility changes and teardown.
 */
package com.fenvemex.patient.module.order.list.presenter;

import android.content.Intent;

public interface IOrderListPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void initData();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void onVisibleToUser(boolean isVisibleToUser);
}
