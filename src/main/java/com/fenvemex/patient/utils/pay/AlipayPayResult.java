/*
 * Wraps the key/value map returned by the Alipay SDK pay call in a read-only object. The
 * constructor picks out status, result, memo and order id, and the getters expose them.
 * PayHelper's handler builds one for each Alipay payment and treats status "9000" as success.
 */
package com.fenvemex.patient.utils.pay;

import android.text.TextUtils;

import com.base.BaseData;

import java.util.Map;

/**
 * 支付宝支付结果
 *
 */
public class AlipayPayResult implements BaseData {
    /**
     * 返回代码
     */
    private String resultStatus;
    /**
     * 返回结果
     */
    private String result;
    /**
     * 提示消息
     */
    private String memo;
    /**
     * 订单ID
     */
    private String orderId;

    /**
     * Only the four known keys are copied and any other key is ignored; a null map leaves every
     * field null. Key matching is case-sensitive, so the order id must arrive under "OrderId", the
     * key PayHelper.payAlipay adds to the SDK result.
     */
    AlipayPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            } else if (TextUtils.equals(key, "OrderId")) {
                orderId = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "AlipayPayResult{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getOrderId() {
        return orderId;
    }

}
