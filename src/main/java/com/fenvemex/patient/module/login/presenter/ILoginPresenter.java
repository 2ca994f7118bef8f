/*
 * Actions the login screen hands to its presenter, including results of screens it starts for a
 * result.
 */
package com.fenvemex.patient.module.login.presenter;

import android.content.Intent;

public interface ILoginPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void checkCodeView();

    void checkSubmitView();

    void getCode();

    void doLogin();

    void doLoginWechat();

    void doPlatformAgreement();

    void doPhone();
}
