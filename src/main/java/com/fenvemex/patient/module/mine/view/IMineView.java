/*
 * Display operations the Mine presenter drives: avatar, name, id, wallet and coupon text, plus the
 * visibility of the invite badge.
 */
package com.fenvemex.patient.module.mine.view;

import com.fenvemex.patient.IBaseView;

public interface IMineView extends IBaseView {
    void refreshAvatar(String avatarUrl);

    void refreshName(CharSequence name);

    void refreshId(CharSequence id);

    void refreshWallet(CharSequence wallet);

    void refreshCoupon(CharSequence coupon);

    void refreshBadgeInviteVisible(int visibility);
}
