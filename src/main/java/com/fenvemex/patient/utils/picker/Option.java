/*
 * Flat picker option with a fixed id and name and a mutable selected flag. It is always a leaf:
 * isHasSub is false and getSub returns null, so callers reading getSub must handle null.
 */
package com.fenvemex.patient.utils.picker;

import java.util.List;

/**
 * 选择器的简单选项（如年、月）
 */
public class Option implements IPickerOption {
    private final String id;
    private final String name;
    private boolean selected;

    public Option(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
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
        return false;
    }

    @Override
    public List<? extends IPickerOption> getSub() {
        return null;
    }
}
