/*
 * Receives WeChat payment results, tells every pay listener registered with PayHelper how the
 * payment ended, and then closes. The shared API object from WechatHelper parses the incoming
 * intent and calls onReq or onResp. Pay responses are split into success and failure by their
 * error code. The order id passed to listeners is read from the response's extData field.
 * Responses of any other type are only logged.
 */
package com.fenvemex.patient.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.base.utils.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.utils.pay.OnPayActionListener;
import com.fenvemex.patient.utils.pay.PayHelper;
import com.fenvemex.patient.utils.wechat.WechatHelper;

import java.util.List;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(false);
        setRootViewBackground(R.color.transparent);
        wxApi = WechatHelper.getInstance().getApi(activity);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reading getIntent after setIntent makes the SDK parse this new result, not the intent
        // that first started the activity.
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
        // The type check is what makes the PayResp cast below valid.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Listeners receive whatever extData the pay response carries as the order id.
            String orderId = ((PayResp) resp).extData;
            PayHelper payHelper = PayHelper.getInstance();
            List<OnPayActionListener> listenerList = payHelper.getListenerList();
            // Any code other than ERR_OK counts as a failure, so a user cancel also goes to
            // onPayFail along with errStr.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                // Null entries in the list are skipped, and listeners stay registered after being
                // notified.
                for (OnPayActionListener listener : listenerList) {
                    if (listener != null)
                        listener.onPayFail(orderId, resp.errStr);
                }
            } else {
                for (OnPayActionListener listener : listenerList) {
                    if (listener != null)
                        listener.onPaySuccess(orderId);
                }
            }
        }
        // Every response closes this transparent activity, whether or not it was a pay result.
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
