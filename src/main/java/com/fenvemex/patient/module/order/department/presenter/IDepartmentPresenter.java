/*
 * Actions the department screen forwards to its presenter; initAdapter must be called before the
 * load and search calls.
 */
package com.fenvemex.patient.module.order.department.presenter;

import android.text.TextWatcher;

/** 科室业务层接口 */
public interface IDepartmentPresenter {

    /** 系统返回键点击操作 */
    void onBackPressed();

    TextWatcher getSearchTextWatcher();

    /** 初始化数据适配器 */
    void initAdapter();

    /** 自动刷新 */
    void autoRefreshData();

    /** 下拉刷新 */
    void downRefreshData();

    /** 搜索操作 */
    void doSearch(boolean isNeedShowProgress);

    /** 取消搜索操作 */
    void doCancelSearch();
}
