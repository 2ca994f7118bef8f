package com.fenvemex.patient.module.message.interfaces;

/**
 * 消息事件监听
 */
public abstract class OnMessageListener {

    /**
     * 未读消息数变化
     */
    public void onCountChange(int countUnread) {
    }
}
