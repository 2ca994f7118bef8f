/*
 * Contract for a media picker screen: whoever drives it passes in the RecyclerView adapter for
 * picked media and an ItemTouchHelper, and the view attaches both.
 */
package com.fenvemex.patient.module.media.picker.view;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.media.picker.adapter.MediaPickerRecyclerAdapter;

/**
 * 媒体选择视图接口
 */
public interface IMediaPickerView extends IBaseView {

    /**
     * 设置适配器
     */
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter);

    public void setDragListener(ItemTouchHelper dragListener);

}
