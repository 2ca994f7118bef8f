/*
 * Runs phone-code and WeChat login for the login screen. Both paths set type and call requestAuth,
 * which fetches a ticket and the server public key. It then calls login, which makes a fresh local
 * RSA key pair, encrypts the request with the server key and decrypts the reply with the local
 * private key. The reply is kept in dataObj. A WeChat user without a phone is sent to the
 * bind-phone screen, and onActivityResult later finishes the bind from that kept reply; other
 * users are bound at once. The form-enabling and countdown logic mirrors BindPhonePresenter.
 */
package com.fenvemex.patient.module.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.BaseApplication;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.login.view.BindPhoneActivity;
import com.fenvemex.patient.module.login.view.ILoginView;
import com.fenvemex.patient.utils.CustomCountDownTimer;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.SystemHelper;
import com.fenvemex.patient.utils.encrypt.RSAUtils;
import com.fenvemex.patient.utils.net.NetHelper;
import com.fenvemex.patient.utils.net.NetLoader;
import com.fenvemex.patient.utils.wechat.WechatAuthCallback;
import com.fenvemex.patient.utils.wechat.WechatHelper;

import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter implements ILoginPresenter, BaseData {

    /**
     * Values sent as the type field of the login request; only TYPE_WECHAT can lead to phone
     * binding.
     */
    private static final String TYPE_PHONE = "0";
    private static final String TYPE_WECHAT = "1";

    private final ILoginView loginView;
    private final CustomCountDownTimer countDownTimer;
    /**
     * Login reply kept from the login callback until onActivityResult, which completes the bind
     * once the phone is bound.
     */
    private JSONObject dataObj;

    /**
     * Set by requestAuth and read by login: ticket is sent with the login call, and publicKey
     * encrypts its body.
     */
    private String ticket;
    private String publicKey;
    /**
     * Local key pair regenerated on each login call; the public half goes in the request and the
     * private half decrypts the reply.
     */
    private String privateKeyLocal;
    private String publicKeyLocal;
    /**
     * Login kind chosen by doLogin or doLoginWechat; login and its reply handler read it.
     */
    private String type;
    private String wechatCode;

    public LoginPresenter(ILoginView loginView) {
        this.loginView = loginView;
        countDownTimer = new CustomCountDownTimer(60000L, 1000L, loginView.getCodeView());
        countDownTimer.setTextFinish(loginView.getBaseActivity().getString(R.string.title_get_code_again));

        checkCodeView();
        checkSubmitView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only the bind-phone result is handled; other request codes pass through untouched.
            case REQUEST_BIND_PHONE:
                //绑定手机结果
                if (resultCode == Activity.RESULT_OK) {
                    BaseActivity activity = loginView.getBaseActivity();
                    // Finishes the account bind with the login response kept in dataObj; its user
                    // has no phone yet.
                    LoginHelper.getInstance().doAccountBind(activity, dataObj, activity.getString(R.string.tips_bind_phone_success));
                    // The phone is written only if the bind left a user in BaseInfo, and saved
                    // only when it differs from the stored one.
                    if (BaseInfo.user != null) {
                        //更新最新绑定手机
                        Bundle bundle = data.getBundleExtra("Bundle");
                        if (bundle != null) {
                            String phone = bundle.getString("Phone");
                            if (!BaseUtils.equals(phone, BaseInfo.user.getPhone())) {
                                BaseInfo.user.setPhone(phone);
                                BaseInfo.saveUser();
                            }
                        }
                    }
                } else {
                    // Any result other than RESULT_OK, such as backing out of binding, goes to
                    // clearData instead of completing the login.
                    LoginHelper.getInstance().clearData();
                }
                break;
        }
    }

    @Override
    public void checkCodeView() {
        // Same rule as the bind-phone form: 11 characters enable the button unless a countdown is
        // running.
        boolean isOpenEnable = loginView.getPhone().length() >= 11;
        if (!countDownTimer.isCountDown()) {
            loginView.refreshCodeViewEnable(isOpenEnable);
        }
    }

    @Override
    public void checkSubmitView() {
        String phone = loginView.getPhone();
        String code = loginView.getCode();
        // Login needs at least 11 phone and 4 code characters.
        boolean isOpenEnable = phone.length() >= 11 && code.length() >= 4;
        loginView.refreshLoginViewEnable(isOpenEnable);
    }

    @Override
    public void getCode() {
        // The countdown starts before the request, and a failure cancels it.
        countDownTimer.onStart();
        loginView.showProgress();
        NetLoader.getInstance().getLoginCode(loginView.getBaseActivity(), loginView.getPhone(),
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
    public void doLogin() {
        type = TYPE_PHONE;
        requestAuth();
    }

    private void requestAuth() {
        loginView.showProgress();
        NetLoader.getInstance().requestAuth(loginView.getBaseActivity(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        JSONObject object = responseInfo.getDataObj();
                        // A reply without a data object ends the chain here, and login is not
                        // called.
                        if (object != null) {
                            ticket = object.optString("ticket");
                            publicKey = object.optString("pk");

                            login();
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);
    }

    private void login() {
        loginView.showProgress();

        Map<String, Object> keyMap;
        try {
            // A new pair is made for each login attempt; its private key is what decrypts this
            // attempt's reply below.
            keyMap = RSAUtils.genKeyPair();
            privateKeyLocal = RSAUtils.getPrivateKey(keyMap);
            publicKeyLocal = RSAUtils.getPublicKey(keyMap);
        } catch (Exception ignored) {
        }

        String requestData = null;
        try {
            JSONObject object = new JSONObject();
            // Phone and code are sent for either login type, alongside the WeChat code field and
            // the device's push registration ID.
            object.put("type", type);
            object.put("pk", publicKeyLocal);
            object.put("tel", loginView.getPhone());
            object.put("code", loginView.getCode());
            object.put("wxCode", wechatCode);
            object.put("jpushId", JPushInterface.getRegistrationID(BaseApplication.instance));

            LogUtil.i("formatData dataObj type: " + type);
            // The whole JSON body is encrypted with the server key from requestAuth, so
            // requestAuth must have succeeded first.
            requestData = RSAUtils.encryptByPublicKey(object.toString(), publicKey);
        } catch (Exception ignored) {
        }

        final BaseActivity activity = loginView.getBaseActivity();
        NetLoader.getInstance().doLogin(activity, requestData, ticket,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        //请求结果解密
                        NetHelper.getInstance().decryptRSA(responseInfo, privateKeyLocal);

                        dataObj = responseInfo.getDataObj();
                        JSONObject userInfo = dataObj != null ? dataObj.optJSONObject("userInfo") : null;
                        // A reply without userInfo ends here, with no binding and no navigation.
                        if (userInfo == null) {
                            return;
                        }
                        String phone = userInfo.optString("phone");
                        // optString gives an empty string for a missing phone, so trim never sees
                        // null. For example, type "1" with phone "  " needs binding, while type
                        // "0" never does.
                        boolean isBindPhone = type.equals(TYPE_WECHAT) && BaseUtils.isEmpty(phone.trim());
                        if (isBindPhone) {
                            //微信登录且未绑定手机，去绑定手机
                            BaseInfo.token = dataObj.optString("sessionId");
                            BaseInfo.secret = dataObj.optString("apiSecret");
                            BindPhoneActivity.startActivity(activity);
                        } else {
                            LoginHelper.getInstance().doAccountBind(activity, dataObj, activity.getString(R.string.tips_login_success));
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);
    }

    @Override
    public void doLoginWechat() {
        type = TYPE_WECHAT;
        // type is set before the WeChat code arrives; on success the code is kept and the same
        // auth-then-login chain runs.
        WechatHelper.getInstance().getCode(loginView.getBaseActivity(), new WechatAuthCallback() {
            @Override
            public void onSuccess(String code) {
                wechatCode = code;
                requestAuth();
            }
        });
    }

    @Override
    public void doPlatformAgreement() {
        // Opens the platform agreement address from BaseData through the web-viewing helper.
        SystemHelper.getInstance().doViewWeb(loginView.getBaseActivity(), URL_PLATFORM_AGREEMENT);
    }

    @Override
    public void doPhone() {
        View viewOverlay = loginView.getViewOverlay();
        // Hides the overlay view through an animated change to INVISIBLE.
        ViewUtils.setVisibilityAnim(loginView.getBaseActivity(), viewOverlay, View.INVISIBLE);
    }
}
