/*
 * Receives the results that WeChat sends back after a login authorization request, hands them to
 * this activity through the SDK, and then closes itself. The shared API object from WechatHelper
 * parses the incoming intent and calls onReq or onResp. Only a successful SendAuth response
 * reaches the callback held by WechatHelper, which gets the authorization code. Failed or
 * cancelled responses are only logged.
 */
package com.fenvemex.patient.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.base.utils.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.utils.wechat.WechatAuthCallback;
import com.fenvemex.patient.utils.wechat.WechatHelper;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(false);
        setRootViewBackground(R.color.transparent);
        // handleIntent parses the launching intent and calls onReq or onResp on this activity.
        wxApi = WechatHelper.getInstance().getApi(activity);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new result rather than the one
        // that first launched the activity.
        setIntent(intent);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.i("onReq transaction：" + req.transaction + " openId：" + req.openId);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i("onResp errCode：" + resp.errCode + " errStr：" + resp.errStr + " transaction：" + resp.transaction + " openId："
                + resp.openId);
        // The type check is what makes the SendAuth.Resp cast below valid.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            WechatAuthCallback callback = WechatHelper.getInstance().getWechatAuthCallback();
            if (callback != null) {
                callback.onSuccess(((SendAuth.Resp) resp).code);
            }
        }
        // Every response closes this transparent screen, whether or not a callback was notified.
        finish();
    }

    @Override
    public int getContentViewResId() {
        return -1;
    }

    @Override
    public void initView() {
    }
}
