/*
 * Keeps one SFProgressDialog per BaseFrameActivity in a static map, creating it on the first show
 * and reusing it afterwards. show updates the message and the touch-outside setting on every call,
 * but only shows the dialog when it is hidden and the activity is running. dismiss hides the
 * dialog and keeps the entry, while cancel also cancels the dialog and removes the entry.
 */
package com.base.utils;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.view.SFProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class ProgressHelper {
    /**
     * Each entry holds its activity until cancel runs for it.
     */
    private static final Map<BaseFrameActivity, SFProgressDialog> progressDialogMap = new HashMap<>();

    private static class ProgressHelperHolder {
        private static final ProgressHelper instance = new ProgressHelper();
    }

    public static ProgressHelper getInstance() {
        return ProgressHelperHolder.instance;
    }

    private ProgressHelper() {
    }

    private SFProgressDialog getProgress(BaseFrameActivity activity) {
        return progressDialogMap.get(activity);
    }

    private SFProgressDialog createProgress(BaseFrameActivity activity) {
        SFProgressDialog progressDialog = getProgress(activity);
        if (progressDialog == null) {
            progressDialog = SFProgressDialog.createProgressDialog(activity);
            progressDialogMap.put(activity, progressDialog);
        }
        return progressDialog;
    }

    public void show(BaseFrameActivity activity) {
        // Defaults are cancel on outside touch set to true and the data_loading string resource as
        // the message.
        show(activity, true);
    }

    public void show(BaseFrameActivity activity, boolean isCanceledOnTouchOutside) {
        show(activity, activity.getString(R.string.data_loading), isCanceledOnTouchOutside);
    }

    public void show(BaseFrameActivity activity, String msg, boolean isCanceledOnTouchOutside) {
        // Message and flag are set even when the dialog is already showing, so a second call while
        // it is visible only changes the text.
        SFProgressDialog progressDialog = createProgress(activity);
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            if (!progressDialog.isShowing() && BaseUtils.isActivityRunning(activity)) {
                progressDialog.show();
            }
        }
    }

    /**
     * Skips the dismiss call when the activity is no longer running. The dialog stays in the map
     * either way.
     */
    public void dismiss(BaseFrameActivity activity) {
        SFProgressDialog progressDialog = getProgress(activity);
        if (progressDialog != null) {
            if (BaseUtils.isActivityRunning(activity)) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * After this, the next show builds a new dialog through SFProgressDialog.createProgressDialog.
     */
    public void cancel(BaseFrameActivity activity) {
        SFProgressDialog progressDialog = getProgress(activity);
        if (progressDialog != null) {
            dismiss(activity);
            progressDialog.cancel();
            progressDialogMap.remove(activity);
        }
    }
}
