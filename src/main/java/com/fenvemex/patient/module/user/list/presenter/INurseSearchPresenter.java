/*
 * Presenter contract for the nurse search screen, covering its text watcher and search requests.
 */
package com.fenvemex.patient.module.user.list.presenter;

import android.text.TextWatcher;

public interface INurseSearchPresenter {
    TextWatcher getSearchTextWatcher();

    void initData();

    void initAdapter();

    void doSearch(boolean isNeedShowProgress);
}
