/*
 * Carries one home banner's image and jump target as raw strings; nothing here checks type or
 * data.
 */
package com.fenvemex.patient.module.homepage.modle;

/**
 * 首页Banner，type和data交给DispatchHelper.dispatch
 */
public class Banner {
    // 图片地址
    private String img;
    // 跳转类型
    private String type;
    // 跳转数据
    private String data;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
