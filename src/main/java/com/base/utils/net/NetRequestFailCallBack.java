package com.base.utils.net;

/***
 * 网络请求失败后的处理回调
 */
public abstract class NetRequestFailCallBack {

    /**
     * 重新加载
     */
    public abstract void onReload();

    /**
     * 取消加载
     */
    public void onCancelLoading() {

    }
}
