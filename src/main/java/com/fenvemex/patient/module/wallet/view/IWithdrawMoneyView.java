/*
 * Lets a presenter set the withdrawal screen's money and bank texts.
 */
package com.fenvemex.patient.module.wallet.view;

import com.fenvemex.patient.IBaseView;

public interface IWithdrawMoneyView extends IBaseView {
    void refreshMoney(CharSequence money);

    void refreshBank(CharSequence bank);
}
