/*
 * Contract for a selectable picker entry: a name and id, a mutable selected flag, and an optional
 * list of child options for nested levels.
 */
package com.fenvemex.patient.utils.picker;

import java.util.List;

/**
 * 选择接口
 */
public interface IPickerOption {

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    /**
     * 名称
     */
    String getName();

    /**
     * ID
     */
    String getId();

    /**
     * 是否被选中
     */
    boolean isSelected();

    void setSelected(boolean isSelected);

    /**
     * 是否有子节点
     */
    boolean isHasSub();

    /**
     * 子节点列表
     */
    List<? extends IPickerOption> getSub();

}
