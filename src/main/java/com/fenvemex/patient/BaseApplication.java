/*
 * The application class. It sets the distribution channel, registers with WeChat, JPush and Umeng,
 * and reports crashes to Umeng before the process dies. It also registers one
 * ActivityLifecycleCallbacks that fans each lifecycle event of a BaseActivity out to that
 * activity's own listener first and then to every non-null listener in ActivityHelper's shared
 * list. Umeng resume and pause are reported for every activity, whether or not it is a
 * BaseActivity.
 */
package com.fenvemex.patient;

import android.app.Activity;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.base.BaseInfo;
import com.base.application.BaseFrameApplication;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.fenvemex.patient.interfaces.OnActivityLifecycleListener;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.utils.ActivityHelper;
import com.fenvemex.patient.utils.wechat.WechatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类
 */
public class BaseApplication extends BaseFrameApplication {

    /**
     * Supplies MainActivity as the activity that the base application's crash handling uses.
     */
    @Override
    protected Class getCrashLauncherActivity() {
        return MainActivity.class;
    }

    /**
     * onKillProcess runs after the base handling, so Umeng can save its statistics before the
     * process ends.
     */
    @Override
    protected void uncaughtException(Thread t, Throwable e) {
        super.uncaughtException(t, e);

        MobclickAgent.onKillProcess(instance);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        LogUtil.i("BaseApplication onInitData");

        // The channel is resolved before any SDK setup because JPush and Umeng both receive it; an
        // empty channel string falls back to "Official".
        BaseInfo.channel_name = getString(R.string.channel);
        if (BaseUtils.isEmpty(BaseInfo.channel_name)) {
            BaseInfo.channel_name = "Official";
        }

        // 注册 WX 注册
        WechatHelper.getInstance().registerApp(instance);
        // 注册 JPush 初始化
        JPushInterface.setDebugMode(false);
        JPushInterface.init(instance);
        JPushInterface.setChannel(instance, BaseInfo.channel_name);// 设置渠道
        // 初始化 UMeng 统计
        UMConfigure.init(instance, "YOUR_UMENG_APP_KEY", BaseInfo.channel_name, UMConfigure.DEVICE_TYPE_PHONE, null);
        // In manual page mode, Umeng records pages only when the code reports them; the activity
        // callbacks below report only sessions.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setLogEnabled(false);// 关闭 sdk 内部 Log

        // 监听活动的生命周期
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;

                    OnActivityLifecycleListener onActivityLifecycleListener = baseActivity.getOnActivityLifecycleListener();
                    if (onActivityLifecycleListener != null) {
                        onActivityLifecycleListener.onActivityCreated(baseActivity, savedInstanceState);
                    }

                    // 处理其他监听
                    List<OnActivityLifecycleListener> listenerList = ActivityHelper.getInstance().getListenerList();
                    // A copy is iterated, so a listener may remove itself (DispatchActivity's does).
                    // Null entries are skipped.
                    for (OnActivityLifecycleListener listener : new ArrayList<>(listenerList)) {
                        if (listener != null) {
                            listener.onActivityCreated(baseActivity, savedInstanceState);
                        }
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;

                    OnActivityLifecycleListener onActivityLifecycleListener = baseActivity.getOnActivityLifecycleListener();
                    if (onActivityLifecycleListener != null) {
                        onActivityLifecycleListener.onActivityStarted(baseActivity);
                    }

                    // 处理其他监听
                    List<OnActivityLifecycleListener> listenerList = ActivityHelper.getInstance().getListenerList();
                    // Unlike onActivityCreated, this loop and those in the later callbacks walk
                    // the live list, so a listener must not add or remove entries while handling
                    // these events.
                    for (OnActivityLifecycleListener listener : listenerList) {
                        if (listener != null) {
                            listener.onActivityStarted(baseActivity);
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Called for every activity before the BaseActivity check, and paired with onPause
                // below, so Umeng sessions cover all screens.
                MobclickAgent.onResume(activity);

                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;

                    OnActivityLifecycleListener onActivityLifecycleListener = baseActivity.getOnActivityLifecycleListener();
                    if (onActivityLifecycleListener != null) {
                        onActivityLifecycleListener.onActivityResumed(baseActivity);
                    }

                    // 处理其他监听
                    List<OnActivityLifecycleListener> listenerList = ActivityHelper.getInstance().getListenerList();
                    for (OnActivityLifecycleListener listener : listenerList) {
                        if (listener != null) {
                            listener.onActivityResumed(baseActivity);
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);

                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;

                    OnActivityLifecycleListener onActivityLifecycleListener = baseActivity.getOnActivityLifecycleListener();
                    if (onActivityLifecycleListener != null) {
                        onActivityLifecycleListener.onActivityPaused(baseActivity);
                    }

                    // 处理其他监听
                    List<OnActivityLifecycleListener> listenerList = ActivityHelper.getInstance().getListenerList();
                    for (OnActivityLifecycleListener listener : listenerList) {
                        if (listener != null) {
                            listener.onActivityPaused(baseActivity);
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;

                    OnActivityLifecycleListener onActivityLifecycleListener = baseActivity.getOnActivityLifecycleListener();
                    if (onActivityLifecycleListener != null) {
                        onActivityLifecycleListener.onActivityStopped(baseActivity);
                    }

                    // 处理其他监听
                    List<OnActivityLifecycleListener> listenerList = ActivityHelper.getInstance().getListenerList();
                    for (OnActivityLifecycleListener listener : listenerList) {
                        if (listener != null) {
                            listener.onActivityStopped(baseActivity);
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;

                    OnActivityLifecycleListener onActivityLifecycleListener = baseActivity.getOnActivityLifecycleListener();
                    if (onActivityLifecycleListener != null) {
                        onActivityLifecycleListener.onActivitySaveInstanceState(baseActivity, outState);
                    }

                    // 处理其他监听
                    List<OnActivityLifecycleListener> listenerList = ActivityHelper.getInstance().getListenerList();
                    for (OnActivityLifecycleListener listener : listenerList) {
                        if (listener != null) {
                            listener.onActivitySaveInstanceState(baseActivity, outState);
                        }
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;

                    OnActivityLifecycleListener onActivityLifecycleListener = baseActivity.getOnActivityLifecycleListener();
                    if (onActivityLifecycleListener != null) {
                        onActivityLifecycleListener.onActivityDestroyed(baseActivity);
                    }

                    // 处理其他监听
                    List<OnActivityLifecycleListener> listenerList = ActivityHelper.getInstance().getListenerList();
                    for (OnActivityLifecycleListener listener : listenerList) {
                        if (listener != null) {
                            listener.onActivityDestroyed(baseActivity);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only logs after the base class's background initialisation.
     */
    @Override
    protected void onInitDataThread() {
        super.onInitDataThread();

        LogUtil.i("BaseApplication onInitDataThread");
    }
}
