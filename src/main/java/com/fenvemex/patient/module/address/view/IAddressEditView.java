/*
 * Form operations the edit presenter needs: set each field's text or check state, enable or lock
 * name, number and submit, and get the input views themselves.
 */
package com.fenvemex.patient.module.address.view;

import android.widget.EditText;

import com.fenvemex.patient.IBaseView;

public interface IAddressEditView extends IBaseView {
    void refreshUserName(String userName);

    void refreshUserNum(String userNum);

    void refreshAddress(String address);

    void refreshDetail(String addressDetail);

    void refreshPhone(String phone);

    void refreshDefault(boolean isDefault);

    void refreshUserNameEnable(boolean enable);

    void refreshUserNumEnable(boolean enable);

    void refreshSubmitEnable(boolean enable);

    EditText getInputViewUserName();

    EditText getInputViewUserNum();

    EditText getInputViewDetail();

    EditText getInputViewPhone();
}
