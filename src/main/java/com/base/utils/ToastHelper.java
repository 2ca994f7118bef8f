/*
 * Shows centered toasts through one Toast object that is reused across calls. It uses the
 * application context, so no activity is needed.
 */
package com.base.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.base.application.BaseFrameApplication;

public class ToastHelper {
    /**
     * Created on the first show and kept for the helper's lifetime. cancel does not clear it, so
     * later calls reuse it.
     */
    private Toast toast;

    private static class ToastHelperHolder {
        private static final ToastHelper instance = new ToastHelper();
    }

    public static ToastHelper getInstance() {
        return ToastHelperHolder.instance;
    }

    private ToastHelper() {
    }

    /**
     * The first call creates the toast and centers it. Later calls only replace the text and
     * duration on the same object before showing it again.
     */
    private void show(CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(BaseFrameApplication.getInstance(), text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * Resolves the string resource through the application context before delegating.
     */
    private void show(int resId, int duration) {
        show(BaseFrameApplication.getInstance().getText(resId), duration);
    }

    public void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showShort(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public void showLong(int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
