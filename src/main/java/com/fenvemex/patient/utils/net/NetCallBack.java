/*
 * Wraps a caller's network callback for one screen. On success it closes the activity's loading
 * dialog and then forwards the reply. On failure it closes the dialog, then shows either a reload
 * dialog (when a fail callback was given) or a short toast with the reply's message, and then
 * forwards. The three flags must be set before the reply arrives, because each event handler reads
 * them when it runs.
 */
package com.fenvemex.patient.utils.net;

import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;

/**
 * 界面请求回调：结束时关闭页面的加载框，失败时提示（有重新加载回调时弹出重新加载对话框），再转给调用方的回调
 */
public class NetCallBack extends NetRequestCallBack {

    private final BaseActivity activity;
    private final NetRequestCallBack callBack;
    private final NetRequestFailCallBack failCallBack;

    // 不关闭加载框（成功和失败）
    private boolean isInterceptDismissProgress;
    // 成功时不关闭加载框，后续请求继续使用
    private boolean isInterceptDismissProgressSuccess;
    // 失败时不提示
    private boolean isInterceptResponseFailure;

    /**
     * The activity must not be null, since both outcomes may call dismissProgress on it. callBack
     * may be null, which leaves only the dialog and prompt handling. failCallBack may also be
     * null.
     */
    public NetCallBack(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.failCallBack = failCallBack;
    }

    public void setInterceptDismissProgress(boolean interceptDismissProgress) {
        isInterceptDismissProgress = interceptDismissProgress;
    }

    public void setInterceptDismissProgressSuccess(boolean interceptDismissProgressSuccess) {
        isInterceptDismissProgressSuccess = interceptDismissProgressSuccess;
    }

    public void setInterceptResponseFailure(boolean interceptResponseFailure) {
        isInterceptResponseFailure = interceptResponseFailure;
    }

    @Override
    public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
        // 先关闭加载框，回调中可再次显示
        if (!isInterceptDismissProgress && !isInterceptDismissProgressSuccess) {
            // Either flag keeps the loader open. The success-only flag lets a follow-up request
            // reuse the same dialog.
            activity.dismissProgress();
        }
        if (callBack != null) {
            callBack.onSuccess(netRequestInfo, netResponseInfo);
        }
    }

    @Override
    public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
        // Only the combined flag is checked here, so the success-only flag never keeps the loader
        // open after a failure.
        if (!isInterceptDismissProgress) {
            activity.dismissProgress();
        }
        if (!isInterceptResponseFailure) {
            // The reload dialog is only used when a fail callback exists, because it is handed
            // that callback. Otherwise the reply's message is toasted.
            if (failCallBack != null) {
                activity.showNetFailureReloadDialog(netResponseInfo, failCallBack);
            } else {
                ToastHelper.getInstance().showShort(netResponseInfo.getMessage());
            }
        }
        // The caller's onFailure still runs after the UI handling, even when the prompt was
        // suppressed.
        if (callBack != null) {
            callBack.onFailure(netRequestInfo, netResponseInfo);
        }
    }
}
