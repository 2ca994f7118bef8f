/*
 * Holds the result of cancelling an order: the deducted amount, the refunded amount and a cause
 * text, as plain fields with getters and setters. Order fills it through setCancelTitle,
 * setDeductPatient and setPriceCancel.
 */
package com.fenvemex.patient.module.order.model;

/**
 * 取消订单结果实体
 */

public class CancelResult {
    // 扣除金额
    private double priceDeduct;
    // 退回金额
    private double priceRefund;
    private String cause;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public double getPriceDeduct() {
        return priceDeduct;
    }

    public void setPriceDeduct(double priceDeduct) {
        this.priceDeduct = priceDeduct;
    }

    public double getPriceRefund() {
        return priceRefund;
    }

    public void setPriceRefund(double priceRefund) {
        this.priceRefund = priceRefund;
    }
}
