/*
 * What the department presenter needs from its screen: its three adapters installed, direct access
 * to the search box, and switches for the cancel control and for search-result mode.
 */
package com.fenvemex.patient.module.order.department.view;

import com.base.view.CleanEditText;
import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.order.department.adapter.ParamParentRecyclerAdapter;
import com.fenvemex.patient.module.order.department.adapter.ParamRecyclerAdapter;
import com.fenvemex.patient.module.order.department.adapter.ParamSearchRecyclerAdapter;

/** 科室视图层接口 */
public interface IDepartmentView extends IBaseView {

    void setAdapter(ParamParentRecyclerAdapter parentAdapter, ParamRecyclerAdapter childAdapter, ParamSearchRecyclerAdapter searchAdapter);

    CleanEditText getSearchInputView();

    void refreshCancelSearchVisible(boolean isVisible);

    void refreshCancelSearchEnable(boolean isEnable);

    void refreshSearchVisible(boolean isVisible);
}
