package com.fenvemex.patient.module.address.presenter;

import android.content.Intent;

/**
 * @Description: 地址编辑Presenter层接口
 */
public interface IAddressEditPresenter {

    /**
     * 页面回调通信
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 系统返回回调
     */
    void onBackPressed();

    /**
     * 设置监听
     */
    void setListener();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 选择地址
     */
    void doAddress();

    /**
     * 设为默认
     *
     * @param isChecked 是否选中
     */
    void setDefault(boolean isChecked);

    /**
     * 提交请求 - 编辑地址或新增地址
     */
    void doSubmit();

}
