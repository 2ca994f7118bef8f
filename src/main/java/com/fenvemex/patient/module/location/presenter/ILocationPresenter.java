/*
 * Presenter contract for the location picker: back handling, list setup, paging of nearby places,
 * keyword search, recentring on the device and submitting the choice.
 */
package com.fenvemex.patient.module.location.presenter;

import android.text.TextWatcher;

public interface ILocationPresenter {
    void onBackPressed();
    void initAdapter();
    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();
    TextWatcher getSearchTextWatcher();
    void doLocation();
    void doSearch(boolean showProgress);
    void doCancelSearch();
    void doSubmit();
}
