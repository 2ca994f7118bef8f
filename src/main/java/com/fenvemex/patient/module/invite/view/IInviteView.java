/*
 * Screen contract for the invite page: the presenter pushes code, money and count text, toggles
 * enablement and fills two images.
 */
package com.fenvemex.patient.module.invite.view;

import android.widget.ImageView;

import com.fenvemex.patient.IBaseView;

public interface IInviteView extends IBaseView {

    void refreshViewEnable(boolean enable);

    void refreshCode(CharSequence content);

    void refreshMoney(CharSequence content);

    void refreshNum(CharSequence content);

    ImageView getImageViewHeader();

    ImageView getImageViewStep();
}
