/*
 * View contract for the tabbed service list: the presenter reads the tabs through getTabLayout and
 * pushes its adapter through setAdapter.
 */
package com.fenvemex.patient.module.service.list.view;

import android.support.design.widget.TabLayout;

import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.service.list.adapter.ServiceListRecyclerAdapter;

public interface IServiceListView extends IBaseView {

  TabLayout getTabLayout();

  void setAdapter(ServiceListRecyclerAdapter adapter);
}
