/*
 * Callbacks the login presenter uses: the same enable toggles and input getters as the bind-phone
 * view, with the submit toggle named for login, plus access to the overlay layout.
 */
package com.fenvemex.patient.module.login.view;

import android.view.View;
import android.widget.TextView;

import com.fenvemex.patient.IBaseView;

public interface ILoginView extends IBaseView {
    /**
     * 设置获取验证码按钮是否可点击
     */
    void refreshCodeViewEnable(boolean enable);

    /**
     * 设置登录按钮是否可点击
     */
    void refreshLoginViewEnable(boolean enable);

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

    /**
     * 获取控件布局（遮罩）
     */
    View getViewOverlay();
}
