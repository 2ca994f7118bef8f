/*
 * Declares the view contract for the first order-editing step. Unlike the other order views, it
 * lets callers read visibility back: three photo slots, the tool row and the suit row each have a
 * query paired with a setter. It also has setters for the two photo rows and for service name,
 * price, icon, summary, time, address and description. It hands out the address and description
 * widgets and one media picker presenter per photo slot, plus a no-argument form-data
 * notification.
 */
package com.fenvemex.patient.module.order.edit.view;

import android.widget.EditText;
import android.widget.TextView;

import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.media.picker.presenter.IMediaPickerPresenter;

public interface IOrderEditFirstView extends IBaseView {

    void refreshViewEnable(boolean enable);

    /**
     * These visibility queries let a caller check the current state of a slot before deciding
     * which one to show or hide next.
     */
    boolean isPhoto1Visible();

    boolean isPhoto2Visible();

    boolean isPhoto3Visible();

    boolean isToolVisible();

    boolean isSuitVisible();

    void refreshPhotoLine1Visible(boolean visible);

    void refreshPhotoLine2Visible(boolean visible);

    void refreshPhotoVisible(boolean visible);

    void refreshPhoto1Visible(boolean visible);

    void refreshPhoto2Visible(boolean visible);

    void refreshPhoto3Visible(boolean visible);


    void refreshServiceName(CharSequence sequence);

    void refreshServicePrice(CharSequence sequence);

    /**
     * Takes an image URL rather than a CharSequence, so loading the picture is left to the
     * implementation.
     */
    void refreshServiceIcon(String imageUrl);

    void refreshServiceResume(CharSequence sequence);


    void refreshToolVisible(boolean visible);

    void refreshTool(CharSequence sequence);

    void refreshSuitVisible(boolean visible);

    void refreshSuit(CharSequence sequence);


    void refreshTime(CharSequence sequence);

    void refreshAddress(CharSequence sequence);

    void refreshDescription(CharSequence sequence);


    void refreshSubmitEnable(boolean enable);

    TextView getTextViewAddress();

    EditText getInputViewDescription();


    /**
     * The three getters map one to one onto the three photo slots toggled by refreshPhoto1Visible
     * to refreshPhoto3Visible.
     */
    IMediaPickerPresenter getMediaPickerPresenter1();

    IMediaPickerPresenter getMediaPickerPresenter2();

    IMediaPickerPresenter getMediaPickerPresenter3();


    void onGetFormDataSuccess();
}
