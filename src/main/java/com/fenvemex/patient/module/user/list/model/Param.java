/*
 * Filter option tree in which service-type entries and time entries share this class, with nested
 * options held in list.
 */
package com.fenvemex.patient.module.user.list.model;

import java.util.List;

/**
 * 护士列表筛选项：服务类型或预约时间，list为子选项
 */
public class Param {
    private String id;
    private String name;
    // 时间筛选：日期、开始时间、结束时间
    private String date;
    private String timeStart;
    private String timeEnd;
    /**
     * selected is a plain field with no view syncing.
     */
    private boolean selected;
    /**
     * Unlike the order Param, list has no initial value and stays null until setList is called, so
     * it must be checked before iterating.
     */
    private List<Param> list;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<Param> getList() {
        return list;
    }

    public void setList(List<Param> list) {
        this.list = list;
    }
}
