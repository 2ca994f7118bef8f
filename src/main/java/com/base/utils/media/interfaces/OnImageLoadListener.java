/*
 * Image-load callbacks whose every method is an empty default, so a subclass overrides only the
 * stages it cares about.
 */
package com.base.utils.media.interfaces;

public abstract class OnImageLoadListener {

    /**
     * 加载开始
     */
    public void onStart() {

    }

    /**
     * 加载进度
     *
     * @param progress 加载进度
     */
    public void onLoading(int progress) {

    }

    /**
     * 加载成功
     */
    public void onSuccess() {

    }

    /**
     * 加载失败
     */
    public void onFailure() {

    }


}
