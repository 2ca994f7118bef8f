/*
 * Callback base whose data-change hook does nothing unless overridden.
 */
package com.fenvemex.patient.module.media.picker.interfaces;

import com.base.model.MFile;

import java.util.List;

public abstract class OnMediaPickerActionListener {

    public void onMediaDataChange(List<MFile> data) {
    }

}
