/*
 * Drives the bind-phone form. It enables the get-code and submit buttons from the lengths of the
 * entered phone and code. It requests a verification code while a countdown runs on the code
 * button, then submits phone and code to bind the phone. On success the activity finishes with
 * RESULT_OK and the phone in its result intent, which LoginPresenter reads back. The one countdown
 * timer is shared by both requests, and either failure cancels it.
 */
package com.fenvemex.patient.module.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.BaseData;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.login.view.IBindPhoneView;
import com.fenvemex.patient.utils.CustomCountDownTimer;
import com.fenvemex.patient.utils.net.NetLoader;

public class BindPhonePresenter implements IBindPhonePresenter, BaseData {

    private final IBindPhoneView bindPhoneView;
    private final CustomCountDownTimer countDownTimer;

    public BindPhonePresenter(IBindPhoneView bindPhoneView) {
        this.bindPhoneView = bindPhoneView;
        // 60000 ms in 1000 ms ticks gives sixty ticks on the code button; setTextFinish sets the
        // button text shown once the countdown ends.
        countDownTimer = new CustomCountDownTimer(60000L, 1000L, bindPhoneView.getCodeView());
        countDownTimer.setTextFinish(bindPhoneView.getBaseActivity().getString(R.string.title_get_code_again));

        // Run once here so both buttons start in the state matching whatever the fields already
        // hold.
        checkCodeView();
        checkSubmitView();
    }

    @Override
    public void checkCodeView() {
        boolean isOpenEnable = bindPhoneView.getPhone().length() >= 11;
        // While the countdown runs the enable state is left alone, so typing cannot re-enable the
        // button mid-countdown. Only length counts: 10 characters leaves it disabled, and 11
        // enables it.
        if (!countDownTimer.isCountDown()) {
            bindPhoneView.refreshCodeViewEnable(isOpenEnable);
        }
    }

    @Override
    public void checkSubmitView() {
        String phone = bindPhoneView.getPhone();
        String code = bindPhoneView.getCode();
        // Submit needs at least 11 phone and 4 code characters; an 11-character phone with a
        // 3-character code stays disabled.
        boolean isOpenEnable = phone.length() >= 11 && code.length() >= 4;
        bindPhoneView.refreshSubmitViewEnable(isOpenEnable);
    }

    @Override
    public void getCode() {
        // The countdown starts before the request is sent; onFailure cancels it so a new code can
        // be asked for straight away.
        countDownTimer.onStart();
        bindPhoneView.showProgress();
        NetLoader.getInstance().getLoginCode(bindPhoneView.getBaseActivity(), bindPhoneView.getPhone(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        ToastHelper.getInstance().showShort(R.string.tips_get_code);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        countDownTimer.onCancel();
                    }
                }, null);
    }

    @Override
    public void doSubmit() {
        final BaseActivity activity = bindPhoneView.getBaseActivity();
        final String phone = bindPhoneView.getPhone();
        String code = bindPhoneView.getCode();

        bindPhoneView.showProgress();
        NetLoader.getInstance().doBindPhone(activity, phone, code,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The keys "Bundle" and "Phone" must match what
                        // LoginPresenter.onActivityResult reads.
                        bundle.putString("Phone", phone);
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // A failed bind also cancels any countdown still running from getCode.
                        countDownTimer.onCancel();
                    }
                }, null);
    }
}
