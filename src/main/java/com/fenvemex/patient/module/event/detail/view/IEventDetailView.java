/*
 * Calls the detail presenter makes on its screen: share button state, title and content container
 * id.
 */
package com.fenvemex.patient.module.event.detail.view;

import com.fenvemex.patient.IBaseView;

public interface IEventDetailView extends IBaseView{

    void refreshViewEnable(boolean enable);

    void refreshTitle(String title);

    int getFragmentRootId();
}
