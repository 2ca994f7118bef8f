/*
 * Base class for receivers of order events (create, cancel unpaid, pay, cancel, complete). Each
 * callback has an empty body, so subclasses override only the events they care about.
 */
package com.fenvemex.patient.module.order.interfaces;

import com.fenvemex.patient.module.order.model.Order;

/**
 * 订单状态变更事件监听
 */

public abstract class OnOrderActionListener {
    public void onCreateSuccess(Order order) {
        // 创建订单成功
    }

    public void onCancelUnpaidSuccess(Order order) {
        // 取消未支付订单成功
    }

    public void onPaySuccess(Order order) {
        // 支付成功
    }

    public void onCancelSuccess(Order order) {
        // 取消订单成功
    }

    public void onCompleteSuccess(Order order) {
        // 完成
    }
}
