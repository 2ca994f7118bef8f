/*
 * One class serves two roles: a date entry with day, its times and selected, and a slot entry with
 * time, enable and urgent. OrderDateRecyclerAdapter reads day and selected, while
 * OrderTimeRecyclerAdapter reads time, enable and urgent.
 */
package com.fenvemex.patient.module.order.time.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约时间：日期（day + times）或时间段（time）
 */
public class Time {
    // 日期
    private String day;
    // 当天的时间段
    private List<Time> times = new ArrayList<>();
    // 时间段
    private String time;
    // 时间段是否可约
    private boolean enable;
    // 时间段是否加急
    private boolean urgent;
    // 日期是否被选中
    private boolean selected;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<Time> getTimes() {
        return times;
    }

    public void setTimes(List<Time> times) {
        // times starts as an empty list, but this setter can replace it with null.
        this.times = times;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
