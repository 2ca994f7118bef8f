/*
 * Actions the personal profile screen calls to load user data, pass on activity results, edit
 * avatar or name, and clean up on destroy.
 */
package com.fenvemex.patient.module.user.info.presenter;

import android.content.Intent;

public interface IPersonInfoPresenter {
    void initData();

    void autoRefreshData();

    void downRefreshData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void doAvatar();

    void doName();
}
