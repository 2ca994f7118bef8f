/*
 * Holds the readable request URL that NetRequest.parseUrl builds; getUrl returns an empty string
 * instead of a null or empty value.
 */
package com.base.utils.net;

import com.base.utils.BaseUtils;

/***
 * 网络请求信息
 */
public class NetRequestInfo {
    /**
     * 请求地址
     */
    private String url;

    /**
     * 请求地址
     */
    public String getUrl() {
        if (BaseUtils.isEmpty(url)) return "";
        return url;
    }

    /**
     * 请求地址
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
