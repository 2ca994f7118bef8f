/*
 * Receives the code returned by a WeChat authorization request.
 */
package com.fenvemex.patient.utils.wechat;

public abstract class WechatAuthCallback {

    public abstract void onSuccess(String code);
}
