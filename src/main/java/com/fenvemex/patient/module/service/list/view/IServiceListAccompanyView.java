/*
 * View contract for the accompany service list screen; its presenter hands over a ready adapter
 * through setAdapter.
 */
package com.fenvemex.patient.module.service.list.view;

import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.service.list.adapter.ServiceListRecyclerAdapter;

/**
 * Description: 出陪列表专用
 */
public interface IServiceListAccompanyView extends IBaseView {

  void setAdapter(ServiceListRecyclerAdapter adapter);
}
