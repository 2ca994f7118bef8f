/*
 * Declares what a presenter can set on the accompany order form: a text setter for each field and
 * each price, enable switches, and the description input itself. OrderEditAccompanyActivity
 * implements it by mapping each call onto one widget.
 */
package com.fenvemex.patient.module.order.edit.view;

import android.widget.EditText;

import com.fenvemex.patient.IBaseView;

public interface IOrderEditAccompanyView extends IBaseView {

    void refreshViewEnable(boolean enable);

    void refreshUser(CharSequence sequence);

    void refreshAddress(CharSequence sequence);

    void refreshDepartment(CharSequence sequence);

    void refreshTime(CharSequence sequence);

    void refreshDescription(CharSequence sequence);

    void refreshPriceSuit(CharSequence sequence);

    void refreshCoupon(CharSequence sequence);

    void refreshCouponHint(CharSequence sequence);

    void refreshPricePay(CharSequence sequence);

    /**
     * Separate from refreshViewEnable, so the submit button can be enabled or disabled on its own,
     * apart from the form fields.
     */
    void refreshSubmitEnable(boolean enable);

    EditText getInputViewDescription();
}
