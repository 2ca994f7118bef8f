/*
 * Calls the bank-edit presenter makes on its screen: setters push text, visibility and enabled
 * state into the widgets, and two getters return the name and number input widgets themselves.
 */
package com.fenvemex.patient.module.wallet.view;

import android.widget.EditText;

import com.fenvemex.patient.IBaseView;

public interface IBankEditView extends IBaseView {
    void refreshViewEnable(boolean enable);

    void refreshTipsVisible(int visible);

    void refreshName(String name);

    void refreshNameEnable(boolean isModify);

    void refreshNum(String num);

    void refreshBank(String bank);

    void refreshBankSubbranch(String banksub);

    void refreshSubmitEnable(boolean enabled);

    EditText getInputViewName();

    EditText getInputViewNum();
}
