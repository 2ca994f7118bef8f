/*
 * Runs an app version check against the server and, when an update is offered, shows a dialog
 * whose update button opens the returned link. doCheckVersion blocks overlapping checks with a
 * static flag, sends the request through NetLoader and clears the flag in both callbacks. On
 * success it hands the response to parseResult, which reads the update fields and chooses an
 * optional or a forced dialog. isNeedShowTips decides whether the user sees the start,
 * in-progress, up-to-date and failure messages; without it only an update prompt can appear.
 */
package com.fenvemex.patient.utils;

import android.view.View;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.utils.net.NetLoader;

import org.json.JSONObject;

public class VersionHelper implements BaseData {

    /**
     * Shared by every caller. It is true from the start of a request until its success or failure
     * callback runs, and while it is true further calls send no request.
     */
    private static boolean isChecking;

    public static VersionHelper getInstance() {
        return InstanceHolder.instance;
    }

    private VersionHelper() {
    }

    /**
     * The instance is created the first time getInstance reads InstanceHolder, and JVM class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final VersionHelper instance = new VersionHelper();
    }


    public void doCheckVersion(final BaseActivity activity, final boolean isNeedShowTips) {
        // A second call during a running check never starts a request; it only shows a toast when
        // tips are requested.
        if (isChecking) {
            if (isNeedShowTips) {
                ToastHelper.getInstance().showShort(activity.getString(R.string.tips_version_check_ongoing));
            }
            return;
        }
        isChecking = true;
        if (isNeedShowTips) {
            ToastHelper.getInstance().showShort(activity.getString(R.string.tips_version_check_start));
        }
        NetLoader.getInstance().doCheckVersion(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                // The flag is cleared before the response is parsed, so a new check may begin as
                // soon as an answer arrives.
                isChecking = false;
                parseResult(activity, response, isNeedShowTips);
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                isChecking = false;
                // Failures of silent checks are dropped. A check the user started gets a reload
                // dialog, and reload reruns the check with tips shown.
                if (isNeedShowTips) {
                    DialogHelper.getInstance().showNetFailureReload(activity, response, new NetRequestFailCallBack() {
                        @Override
                        public void onReload() {
                            doCheckVersion(activity, true);
                        }
                    });
                }
            }
        }, null);
    }

    public void parseResult(BaseActivity activity, NetResponseInfo response, boolean isNeedShowTips) {
        JSONObject object = response.getDataObj();
        // optString returns "" for a missing key, so an absent needUpdate field goes to
        // BooleanUtils.parse as an empty string.
        boolean isNeedUpdate = BooleanUtils.parse(object.optString("needUpdate"));
        if (!isNeedUpdate) {
            if (isNeedShowTips) {
                ToastHelper.getInstance().showShort(activity.getString(R.string.tips_version_check_latest));
            }
            return;
        }
        boolean isForceUpdate = BooleanUtils.parse(object.optString("forcedUpdates"));
        String maxVersion = object.optString("maxVersion");
        String updateInfo = object.optString("info");
        String url = object.optString("upUrl");
        // The message combines the installed version name, the server's maxVersion and its info
        // text, in that order, as arguments to the string resource.
        String content = activity.getString(R.string.content_version_update, BaseInfo.version_name, maxVersion, updateInfo);
        // A forced update uses a one-button dialog with no cancel choice. Otherwise the user may
        // dismiss the prompt.
        if (isForceUpdate) {
            showDialogUpdateForce(activity, content, url);
        } else {
            showDialogUpdate(activity, content, url);
        }
    }

    private void showDialogUpdate(final BaseActivity activity, String content, final String url) {
        String leftTitle = activity.getString(R.string.cancel);
        String rightTitle = activity.getString(R.string.action_version_update);
        DialogHelper.getInstance().showTwoButton(activity, content, leftTitle, rightTitle, false, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                super.onLeftButtonClick(view);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View view) {
                super.onRightButtonClick(view);
                // The dialog is dismissed before the browser is opened, so it is gone when the
                // user comes back.
                DialogHelper.getInstance().dismiss(activity);
                SystemHelper.getInstance().doViewWebSystem(activity, url);
            }
        });
    }

    private void showDialogUpdateForce(final BaseActivity activity, String content, final String url) {
        String buttonText = activity.getString(R.string.action_version_update);
        DialogHelper.getInstance().showOneButton(activity, content, buttonText, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                super.onLeftButtonClick(view);
                // Unlike the optional dialog, this button does not dismiss the dialog, so it is
                // still shown when the user returns to the app.
                SystemHelper.getInstance().doViewWebSystem(activity, url);
            }
        });
    }

}
