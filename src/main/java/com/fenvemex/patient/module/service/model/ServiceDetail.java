/*
 * Plain data holder for one service item, with both prices as doubles and both icons kept as
 * strings.
 */
package com.fenvemex.patient.module.service.model;

/**
 * 服务项目
 */
public class ServiceDetail {
    private String id;
    private String name;
    // 服务类型，"1001"陪同就医，"1002"上门护理
    private String type;
    // 原价
    private double price;
    // 现价
    private double priceCurrent;
    // 简介
    private String resume;
    // 活动名称
    private String eventName;
    // 列表图标
    private String iconList;
    // 详情图标
    private String iconDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Original and current price are independent fields, and nothing here relates one to the
     * other.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceCurrent() {
        return priceCurrent;
    }

    public void setPriceCurrent(double priceCurrent) {
        this.priceCurrent = priceCurrent;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getIconList() {
        return iconList;
    }

    public void setIconList(String iconList) {
        this.iconList = iconList;
    }

    public String getIconDetail() {
        return iconDetail;
    }

    public void setIconDetail(String iconDetail) {
        this.iconDetail = iconDetail;
    }
}
