/*
 * A bank entry for the picker, a flat option with an id, a name and a selected state.
 */
package com.fenvemex.patient.module.wallet.model;

import com.fenvemex.patient.utils.picker.IPickerOption;

import java.util.List;
import java.util.Objects;

/**
 * 银行，供选择器使用
 */
public class Param implements IPickerOption {
    private String id;
    private String name;
    private boolean selected;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    @Override
    public boolean isHasSub() {
        // Always a leaf: getSub returns null to match isHasSub being false.
        return false;
    }

    @Override
    public List<? extends IPickerOption> getSub() {
        return null;
    }

    /**
     * 以名称区分：已绑定的银行卡只带回银行名称
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality ignores id and selected, so a bank built from just a name equals the full list
        // entry with that name.
        return Objects.equals(name, ((Param) o).name);
    }

    @Override
    public int hashCode() {
        // Hashes only name, which matches equals.
        return Objects.hash(name);
    }
}
