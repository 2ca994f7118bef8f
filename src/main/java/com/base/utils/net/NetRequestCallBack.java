package com.base.utils.net;

/***
 * 网络请求回调
 */
public abstract class NetRequestCallBack {

    /**
     * 网络请求成功
     *
     * @param netRequestInfo  请求信息
     * @param netResponseInfo 返回信息
     */
    public abstract void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo);

    /**
     * 网络请求失败
     *
     * @param netRequestInfo  请求信息
     * @param netResponseInfo 返回信息
     */
    public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

    }

    /**
     * @param progress 加载进度
     */
    public void onLoading(int progress) {

    }

}
