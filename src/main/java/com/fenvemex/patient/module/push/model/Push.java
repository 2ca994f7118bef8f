/*
 * Holds a type string together with JSON text, which this class keeps unparsed.
 */
package com.fenvemex.patient.module.push.model;

/**
 * 推送内容，见PushType
 */
public class Push {
    private String type;
    // JSON文本
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
