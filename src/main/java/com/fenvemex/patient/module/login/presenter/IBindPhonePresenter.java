/*
 * Actions the bind-phone screen asks its presenter to perform.
 */
package com.fenvemex.patient.module.login.presenter;

public interface IBindPhonePresenter {

    void checkCodeView();

    void checkSubmitView();

    void getCode();

    void doSubmit();
}
