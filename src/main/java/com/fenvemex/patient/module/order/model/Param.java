/*
 * Holds one order option as a tree node: a Param may carry child Params in list, and its selected
 * flag is mirrored onto an optional RadioButton bound from the options dialog. The three prices
 * are separate doubles, and none is computed from another here.
 */
package com.fenvemex.patient.module.order.model;

import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单选项：服务套餐、耗材工具、医院科室
 */
public class Param {
    private String id;
    private String name;
    // 说明
    private String describe;
    // 原价
    private double price;
    // 现价
    private double priceCurrent;
    // 实际价格
    private double priceReal;
    private boolean selected;
    // 子选项（科室的小类）
    private List<Param> list = new ArrayList<>();
    // 选项弹窗中对应的单选按钮，不参与JSON
    private RadioButton radioButton;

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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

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

    public double getPriceReal() {
        return priceReal;
    }

    public void setPriceReal(double priceReal) {
        this.priceReal = priceReal;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * 选项按钮不在同一个RadioGroup中，选中状态同步到对应的按钮
     */
    public void setSelected(boolean selected) {
        // The flag is stored first, and the button is only touched once setRadioButton has bound
        // one, so before that only the field changes.
        this.selected = selected;
        if (radioButton != null) {
            radioButton.setChecked(selected);
        }
    }

    public List<Param> getList() {
        return list;
    }

    /**
     * Replaces the list that starts out empty; the replacement may be null, so after this getList
     * cannot be assumed non-null.
     */
    public void setList(List<Param> list) {
        this.list = list;
    }

    /**
     * Binding does not push the current selected value onto the button; only later setSelected
     * calls update it.
     */
    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }
}
