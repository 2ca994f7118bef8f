/*
 * Coupon data, covering identity, validity dates, face value and threshold, applicable services,
 * and flags for display and selection. Whether value is an amount or a rate depends on discount,
 * so anything using value must check discount first. equals and hashCode go by id only, so a
 * coupon parsed on its own still matches its copy in a list.
 */
package com.fenvemex.patient.module.coupon.model;

import java.util.List;
import java.util.Objects;

/**
 * 优惠券
 */
public class Coupon {
    private String id;
    private String title;
    // 使用条件说明
    private String causes;
    private String startDate;
    private String endDate;
    // 面值：金额券为金额，折扣券为折扣比例（0.85即85折）
    private double value;
    // 满多少可用
    private double price;
    // 可用服务名称
    private List<String> serviceNames;
    // 是否折扣券
    private boolean discount;
    // 是否可叠加使用
    private boolean multiple;
    // 是否可选，订单选券页按分组设置；其他页面默认可用
    private boolean enable = true;
    /**
     * Selection state is not part of equals, so toggling it never changes how a coupon is found in
     * a list.
     */
    private boolean selected;
    /**
     * The three status flags are independent booleans; nothing here keeps them exclusive.
     */
    private boolean used;
    private boolean overdue;
    private boolean notStarted;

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

    public String getCauses() {
        return causes;
    }

    public void setCauses(String causes) {
        this.causes = causes;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<String> getServiceNames() {
        return serviceNames;
    }

    public void setServiceNames(List<String> serviceNames) {
        this.serviceNames = serviceNames;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isNotStarted() {
        return notStarted;
    }

    public void setNotStarted(boolean notStarted) {
        this.notStarted = notStarted;
    }

    /**
     * 以id区分：选券页把页面传入的券（另行解析的对象）与列表中的券比较
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two coupons with null ids are equal.
        return Objects.equals(id, ((Coupon) o).id);
    }

    @Override
    public int hashCode() {
        // Uses id only, so it agrees with equals.
        return Objects.hash(id);
    }
}
