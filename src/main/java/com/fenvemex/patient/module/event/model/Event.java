/*
 * Data holder for one event in the event list: id, title, time text, icon, page address and
 * description. All fields are strings set without checks, so each one stays null when the source
 * leaves it out.
 */
package com.fenvemex.patient.module.event.model;

/**
 * 活动
 */
public class Event {
    private String id;
    private String title;
    private String time;
    // 图标地址，也用作分享缩略图
    private String icon;
    // 活动页面地址
    private String url;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
