/*
 * Data holder for one message. MessageHelper maps type to a title color and a tap action, uses
 * orderId to show and open an order link, and reads unread to lower the unread count when the
 * message is opened.
 */
package com.fenvemex.patient.module.message.model;

/**
 * 消息
 */
public class Message {
    // 消息类型，见MessageType
    private String type;
    private String title;
    private String content;
    private String time;
    // 订单消息关联的订单号
    private String orderId;
    // 是否未读
    private boolean unread;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
