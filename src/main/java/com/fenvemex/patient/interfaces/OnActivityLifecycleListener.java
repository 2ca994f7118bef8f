/*
 * Callback base with an empty body for each lifecycle stage of a BaseActivity, so a subclass
 * overrides only the stages it needs and ignores the rest.
 */
package com.fenvemex.patient.interfaces;

import android.os.Bundle;

import com.fenvemex.patient.BaseActivity;

/**
 * Activity 生命周期监听，方法默认为空，按需重写
 */
public abstract class OnActivityLifecycleListener {

    public void onActivityCreated(BaseActivity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(BaseActivity activity) {
    }

    public void onActivityResumed(BaseActivity activity) {
    }

    public void onActivityPaused(BaseActivity activity) {
    }

    public void onActivityStopped(BaseActivity activity) {
    }

    public void onActivitySaveInstanceState(BaseActivity activity, Bundle outState) {
    }

    public void onActivityDestroyed(BaseActivity activity) {
    }
}
