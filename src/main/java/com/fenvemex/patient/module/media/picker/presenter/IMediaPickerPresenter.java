/*
 * Defines a media picker presenter that holds a list of MFile entries. It is configured with an
 * aspect ratio, count settings, a picker type and tips, and reports list changes through an
 * OnMediaPickerActionListener. Callers also query its data, its emptiness and its edit state, and
 * call onDestroy when the view goes away.
 */
package com.fenvemex.patient.module.media.picker.presenter;

import com.base.model.MFile;
import com.fenvemex.patient.module.media.picker.interfaces.OnMediaPickerActionListener;

import java.util.List;

public interface IMediaPickerPresenter {
    /**
     * Named picker type values, meant to be passed to setPickerType.
     */
    String TYPE_PHOTO = "Photo";
    String TYPE_VIDEO = "Video";

    void setAspectXY(int aspectX, int aspectY);

    void setNumLimit(int numLimit);

    void setNumSelect(int numSelect);

    /**
     * 增加一组数据
     *
     * @param data 数据
     */
    void addData(List<MFile> data);

    /**
     * 清理数据
     */
    void clearData();

    /**
     * 初始化数据
     * 添加默认的新增图标
     */
    void initData();

    /**
     * 获取所有数据
     *
     * @return 返回列表
     */
    List<MFile> getMediaList();

    boolean isEmpty();

    /**
     * 是否在拖拽或删除编辑中
     *
     * @return true 是
     */
    boolean isEdit();

    /**
     * 视图消失时候调用
     */
    void onDestroy();

    void setPickerType(String type);
    /**
     * Sets the main and secondary tips text, an accompanying data object and an action string in
     * one call.
     */
    void setTips(String tips,String subTips, Object tipsData,String action);

    void setOnMediaPickerActionListener(OnMediaPickerActionListener onMediaPickerActionListener);
}
