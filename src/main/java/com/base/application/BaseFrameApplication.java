/*
 * Sets up the app process. onCreate publishes the static instance, initializes the database helper
 * and the crash handler, then runs the subclass hook onInitData on the main thread and
 * onInitDataThread on a new background thread. The crash handler is given the activity class from
 * getCrashLauncherActivity and forwards each uncaught exception it reports to the overridable
 * uncaughtException hook. Because the database is initialized before both hooks, either hook can
 * use it.
 */
package com.base.application;

import android.app.Application;

import com.base.utils.CrashHandler;
import com.base.utils.DBHelper;

/**
 * 应用框架基类
 */
public abstract class BaseFrameApplication extends Application {

    public static BaseFrameApplication instance;

    public static BaseFrameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // BaseData/BaseInfo 的静态字段会调用 getInstance()，必须最先赋值
        instance = this;
        super.onCreate();

        DBHelper.getInstance().init();
        CrashHandler.getInstance().init(getCrashLauncherActivity(), new CrashHandler.OnActionListener() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                BaseFrameApplication.this.uncaughtException(t, e);
            }
        });

        // 主线程初始化
        onInitData();
        // 子线程初始化
        new Thread(this::onInitDataThread).start();
    }

    /**
     * 崩溃后重启的页面
     */
    protected abstract Class getCrashLauncherActivity();

    protected void uncaughtException(Thread t, Throwable e) {
    }

    protected void onInitData() {
    }

    protected void onInitDataThread() {
    }
}
