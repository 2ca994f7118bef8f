/*
 * Routes an incoming launch, such as a tapped push whose payload sits in the "Bundle" extra, to
 * the right screen and then closes itself. If LocalActivityManager holds an activity beneath the
 * newest one, DispatchHelper handles the intent against that activity at once. Otherwise
 * MainActivity is started, and a one-shot lifecycle listener hands the intent to DispatchHelper
 * when MainActivity is created. In both cases finish() runs at the end of onCreate, so this
 * activity never shows a layout of its own.
 */
package com.fenvemex.patient.module.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.utils.LocalActivityManager;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.interfaces.OnActivityLifecycleListener;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.utils.ActivityHelper;

public class DispatchActivity extends BaseActivity {
    /**
     * @function 获取Intent
     */
    public static Intent getIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DispatchActivity.class);
        if (bundle != null) {
            intent.putExtra("Bundle", bundle);
        }
        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes any activities
        // above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * @function 打开DispatchActivity
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = getIntent(context, bundle);
        context.startActivity(intent);
    }

    private OnActivityLifecycleListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(false);
        setRootViewBackground(R.color.transparent);
        setListener();
        initData();
    }

    @Override
    public int getContentViewResId() {
        return -1;
    }

    @Override
    public void initView() {}

    /**
     * @function 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        int activityCount = LocalActivityManager.getInstance().getActivityCount();
        BaseActivity activity;
        // With fewer than two tracked activities there is none underneath. With three, for
        // example, the one at index 1 is used.
        if (activityCount >= 2) {
            activity = (BaseActivity) LocalActivityManager.getInstance().getActivityByIndex(activityCount - 2);
        }else {
            activity = null;
        }

        if(activity != null) {
            DispatchHelper.getInstance().dispatch(activity, intent, false);
        }else {
            MainActivity.startActivity(this);

            listener = new OnActivityLifecycleListener() {
                @Override
                public void onActivityCreated(BaseActivity activity, Bundle savedInstanceState) {
                    super.onActivityCreated(activity, savedInstanceState);
                    if (activity instanceof MainActivity) {
                        DispatchHelper.getInstance().dispatch(activity, intent, true);
                    }
                    // The listener removes itself after the first activity created, whatever its
                    // type, so it dispatches at most once.
                    ActivityHelper.getInstance().removeActivityLifecycleListener(listener);
                }
            };

            ActivityHelper.getInstance().addActivityLifecycleListener(listener);
        }

        finish();
    }

    /**
     * @function 初始化事件监听
     */
    private void setListener() {}
}
