/*
 * Plain holder for one bill entry with its title, time text, order id and amount. The expense
 * direction is carried by the negative flag; nothing in this class checks, rounds or signs the
 * amount.
 */
package com.fenvemex.patient.module.bill.model;

/**
 * 账单记录
 */
public class Record {
    private String title;
    private String time;
    private String orderId;
    private double money;
    // 是否支出
    private boolean negative;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isNegative() {
        return negative;
    }

    public void setNegative(boolean negative) {
        this.negative = negative;
    }
}
