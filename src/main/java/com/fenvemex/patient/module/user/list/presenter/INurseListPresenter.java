/*
 * Presenter contract for the nurse list screen, covering list loading and paging, location,
 * search, and the service and time filter panels with their reset, confirm and dismiss actions.
 */
package com.fenvemex.patient.module.user.list.presenter;

import android.content.Intent;

public interface INurseListPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setListener();

    void initData();

    void initAdapter();

    void getFormData();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doLocation();

    void doSearch();

    void doService();

    void doTime();

    void doFilterReset();

    void doFilterSure();

    void doFilterDismiss();
}
