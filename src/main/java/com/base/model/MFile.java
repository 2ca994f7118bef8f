/*
 * Describes a media file known by a remote url, a local path or a resource id. getPreviewPath uses
 * the local path only when it names a file that exists on disk, checked again on each call.
 * Otherwise it returns url, which may be null.
 */
package com.base.model;

import java.io.File;

/**
 * 媒体文件（上传结果/本地选择）
 */
public class MFile {
    private String id;
    private String url;
    private String localPath;
    /**
     * 本地资源，-1 表示没有
     */
    private int resId = -1;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 本地文件是否存在
     */
    public boolean isExistsLocalPath() {
        // Null and empty paths are rejected before any disk check is made.
        return localPath != null && !localPath.isEmpty() && new File(localPath).exists();
    }

    /**
     * 预览地址：本地文件优先，否则网络地址
     */
    public String getPreviewPath() {
        return isExistsLocalPath() ? localPath : url;
    }
}
