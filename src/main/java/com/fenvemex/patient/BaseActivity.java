/*
 * A base class for the app's activities that implements IBaseView. It routes progress, network
 * failure and confirmation dialogs through shared helper singletons, using this activity as the
 * key. On destroy, it cancels work held by the media, pay, share, customer service and coupon
 * helpers for this activity before the framework teardown runs. It also holds one optional
 * lifecycle listener that BaseApplication reads. The finishEdit overloads fill in default texts
 * and either leave the page at once or ask for confirmation first.
 */
package com.fenvemex.patient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.DialogHelper;
import com.base.utils.ProgressHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.interfaces.OnActivityLifecycleListener;
import com.fenvemex.patient.module.coupon.utils.CouponDialogHelper;
import com.fenvemex.patient.module.media.utils.MediaSelectorHelper;
import com.fenvemex.patient.module.share.utils.ShareHelper;
import com.fenvemex.patient.utils.CustomerServiceHelper;
import com.fenvemex.patient.utils.pay.PayHelper;

/**
 * 活动基类
 */
public abstract class BaseActivity extends BaseFrameActivity implements IBaseView {

    /**
     * Assigned before super.onCreate, so code that runs inside the base class's onCreate can
     * already use it as the helper key.
     */
    public BaseActivity activity;

    /**
     * The per-activity lifecycle listener that BaseApplication's callbacks call before any of the
     * global listeners.
     */
    private OnActivityLifecycleListener onActivityLifecycleListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 取消对应的操作

        MediaSelectorHelper.getInstance().cancel(activity);
        // These cancel calls run before super.onDestroy, so each helper can release what it holds
        // for this activity while the activity is still valid.
        PayHelper.getInstance().cancel(activity);
        ShareHelper.getInstance().cancel(activity);
        CustomerServiceHelper.getInstance().cancel(activity);
        CouponDialogHelper.getInstance().cancel(activity);

        // 同步调用父类方法
        super.onDestroy();
    }

    /**
     * Defaults: a back control with an icon and no custom text; subclasses override these to
     * change the title bar.
     */
    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public boolean isBackIconVisible() {
        return true;
    }

    @Override
    public CharSequence getBackCharSequence() {
        return null;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return activity;
    }

    /**
     * Passes false as the second argument; the meaning of that flag lies inside ProgressHelper.
     */
    @Override
    public void showProgress() {
        ProgressHelper.getInstance().show(activity, false);
    }

    @Override
    public void showProgress(String msg) {
        ProgressHelper.getInstance().show(activity, msg, false);
    }

    @Override
    public void dismissProgress() {
        ProgressHelper.getInstance().dismiss(activity);
    }

    @Override
    public void showNetFailureDialog(NetResponseInfo netResponseInfo) {
        DialogHelper.getInstance().showNetFailure(activity, netResponseInfo);
    }

    @Override
    public void showNetFailureReloadDialog(NetResponseInfo netResponseInfo, final NetRequestFailCallBack netRequestFailCallBack) {
        DialogHelper.getInstance().showNetFailureReload(activity, netResponseInfo, netRequestFailCallBack);
    }

    /**
     * Empty by default; subclasses override it when they need an automatic refresh.
     */
    @Override
    public void autoRefreshData() {

    }

    /**
     * An activity is not a fragment, so both fragment getters return null here; BaseFragment
     * returns real values.
     */
    @Override
    public BaseFragment getBaseFragment() {
        return null;
    }

    @Override
    public BaseFragment getParentBaseFragment() {
        return null;
    }

    public OnActivityLifecycleListener getOnActivityLifecycleListener() {
        return onActivityLifecycleListener;
    }

    public void setOnActivityLifecycleListener(OnActivityLifecycleListener onActivityLifecycleListener) {
        this.onActivityLifecycleListener = onActivityLifecycleListener;
    }

    /**
     * Each overload fills in one more default from string resources: the prompt title, the give-up
     * message, then sure and cancel as the button texts.
     */
    public void finishEdit(boolean isEdit) {
        finishEdit(isEdit, getString(R.string.prompt));
    }

    public void finishEdit(boolean isEdit, String title) {
        finishEdit(isEdit, title, getString(R.string.give_up_content));
    }

    public void finishEdit(boolean isEdit, String title, String msg) {
        finishEdit(isEdit, title, msg, getString(R.string.sure), getString(R.string.cancel));
    }

    /**
     * When isEdit is false the page closes with no prompt; when it is true, finish runs only if
     * the user picks the left button.
     */
    public void finishEdit(boolean isEdit, String title, String msg, String leftBtnText, String rightBtnText) {
        if (isEdit) {
            showBackEditDialog(title, msg, leftBtnText, rightBtnText);
        } else {
            finish();
        }
    }

    /**
     * The left button (by default "sure") dismisses the dialog and finishes the activity. The
     * right button only dismisses the dialog, so the user stays on the page.
     */
    private void showBackEditDialog(String title, String message, String leftBtnText, String rightBtnText) {
        DialogHelper.getInstance().showTwoButton(activity, title, message, leftBtnText, rightBtnText, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                // 关闭对话框并退出页面
                DialogHelper.getInstance().dismiss(activity);
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {
                // 仅关闭对话框
                DialogHelper.getInstance().dismiss(activity);
            }
        });
    }
}
