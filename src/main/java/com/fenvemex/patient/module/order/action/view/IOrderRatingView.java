/*
 * Rating view contract: the presenter pushes state, limit text and submit enablement, and reads
 * the rating container and input field.
 */
package com.fenvemex.patient.module.order.action.view;

import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvemex.patient.IBaseView;

public interface IOrderRatingView extends IBaseView {

    void refreshState(CharSequence state);

    void refreshLimit(CharSequence limit);

    void refreshSubmitEnable(boolean enable);

    ViewGroup getRatingLevel();

    EditText getInputViewContent();
}
