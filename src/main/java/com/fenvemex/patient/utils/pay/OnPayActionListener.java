/*
 * Base payment callbacks that PayHelper sends to each registered listener; every method logs, so
 * subclasses override only what they need and call super.
 */
package com.fenvemex.patient.utils.pay;

import com.base.utils.LogUtil;

/**
 * 支付动作监听器
 *
 */

public abstract class OnPayActionListener {

    /**
     * 取消支付
     */
    public void onPopDismiss(String orderId) {
        LogUtil.i("onPopDismiss：" + orderId);
    }

    /**
     * 支付成功回调
     */
    public void onPaySuccess(String orderId) {
        LogUtil.i("onPaySuccess：" + orderId);
        // An override that skips super never raises this flag.
        PayHelper.getInstance().setNeedCheckState();
    }

    /**
     * 支付失败回调
     */
    public void onPayFail(String orderId, String errMsg) {
        LogUtil.i("onPayFail：" + orderId);
    }

}
