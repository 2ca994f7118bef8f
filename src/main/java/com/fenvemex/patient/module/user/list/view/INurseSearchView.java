/*
 * Contract the nurse search screen offers its presenter: it accepts the result adapter and exposes
 * the search input.
 */
package com.fenvemex.patient.module.user.list.view;

import com.base.view.CleanEditText;
import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.user.list.adapter.NurseListRecyclerAdapter;

/**
 * 护士搜索关联视图
 */

public interface INurseSearchView extends IBaseView {

    void setAdapter(NurseListRecyclerAdapter adapter);

    CleanEditText getSearchInputView();
}
