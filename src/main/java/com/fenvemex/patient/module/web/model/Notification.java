/*
 * Holds a notification's name and its parameters. The parameter object is never null, because both
 * the field initializer and setParam put an empty Param in place of null.
 */
package com.fenvemex.patient.module.web.model;

public class Notification {
    /**
     * 通知名称
     */
    private String name;
    /**
     * 通知参数
     */
    private Param param = new Param();

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setParam(Param param) {
        if (param != null)
            this.param = param;
        else
            this.param = new Param();
    }

    public Param getParam() {
        return param;
    }

}
