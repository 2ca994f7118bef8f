/*
 * Screen contract for entering an invite code: it exposes the input and tips views, plus setters
 * for content text and visibility.
 */
package com.fenvemex.patient.module.invite.view;

import android.widget.EditText;
import android.widget.TextView;

import com.fenvemex.patient.IBaseView;

public interface IInviteCodeFillView extends IBaseView {

    EditText getInputView();

    TextView getTipsView();

    void refreshContentVisible(int visibilityValue);

    void refreshContent(CharSequence content);

    void refreshSubmitVisible(int visibilityValue);
}
