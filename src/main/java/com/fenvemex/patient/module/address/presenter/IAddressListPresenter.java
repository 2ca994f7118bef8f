/*
 * Calls the address list screen makes into its presenter: setup, building the adapter, refreshing,
 * adding, going back and handling returned results.
 */
package com.fenvemex.patient.module.address.presenter;

import android.content.Intent;

public interface IAddressListPresenter {
    void initData();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void doAdd();

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
