/*
 * Holds one rating, where setScore and setEveluation are alternate setters that write the same
 * fields as setLevel and setContent.
 */
package com.fenvemex.patient.module.order.model;

/**
 * 评价
 */
public class Rating {
    // 星级
    private int level;
    private String content;
    private String time;
    private String serviceName;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // 服务端字段名（与提交评价时一致）
    public void setScore(int score) {
        this.level = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Shares the content field with setContent, so whichever of the two is called last decides the
     * text.
     */
    public void setEveluation(String eveluation) {
        this.content = eveluation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
