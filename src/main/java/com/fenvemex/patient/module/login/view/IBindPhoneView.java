/*
 * Callbacks the bind-phone presenter uses to enable or disable the get-code and submit controls
 * and to read the typed phone number and code.
 */
package com.fenvemex.patient.module.login.view;

import android.widget.TextView;

import com.fenvemex.patient.IBaseView;

public interface IBindPhoneView extends IBaseView {
    /**
     * 设置获取验证码按钮是否可点击
     */
    void refreshCodeViewEnable(boolean enable);

    /**
     * 设置提交按钮是否可点击
     */
    void refreshSubmitViewEnable(boolean enable);

    /**
     * 获取获取验证码控件
     */
    TextView getCodeView();

    /**
     * 获取手机号
     */
    String getPhone();

    /**
     * 获取验证码
     */
    String getCode();
}
