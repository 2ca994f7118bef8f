/*
 * View contract for setting a detail screen's title and fragment container id.
 */
package com.fenvemex.patient.module.service.detail.view;

import com.fenvemex.patient.IBaseView;

public interface IServiceDetailView extends IBaseView {

    void refreshTitle(String title);

    int getFragmentRootId();
}
