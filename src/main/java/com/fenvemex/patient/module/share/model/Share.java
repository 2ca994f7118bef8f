/*
 * Describes one share target with three int values: icon and title are resource ids, and channel
 * is kept as the channel value.
 */
package com.fenvemex.patient.module.share.model;

/**
 * 分享渠道
 */
public class Share {
    // 图标资源
    private int icon;
    // 标题资源
    private int title;
    // 微信分享渠道，见WechatHelper
    private int channel;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
