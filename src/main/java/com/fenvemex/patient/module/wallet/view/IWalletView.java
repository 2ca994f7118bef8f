/*
 * Lets a presenter toggle the wallet screen's enabled state and set its income and balance texts.
 */
package com.fenvemex.patient.module.wallet.view;

import com.fenvemex.patient.IBaseView;

public interface IWalletView extends IBaseView {
    void refreshViewEnable(boolean enable);

    void refreshIncome(CharSequence income);

    void refreshBalance(CharSequence balance);
}
