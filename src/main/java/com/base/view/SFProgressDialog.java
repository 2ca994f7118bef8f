/*
 * A loading dialog whose appearance is delayed by WAIT_TIME (100 ms). show only schedules the real
 * show. If dismiss runs before the delay ends, the isNeedShow flag is already false and the dialog
 * never appears, so short operations cause no flicker.
 */
package com.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.R;

/**
 * 自定义等待框
 */
public class SFProgressDialog extends Dialog {

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the dialog, so the
     * delayed show runs on that thread.
     */
    private final Handler handler = new Handler();

    private boolean isNeedShow;
    private static final long WAIT_TIME = 100;

    private SFProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The only way to build an instance, because the constructor is private. It applies the custom
     * theme and layout and centres the window.
     */
    public static SFProgressDialog createProgressDialog(Context context) {
        SFProgressDialog dialog = new SFProgressDialog(context, R.style.SF_DialogCustom);
        dialog.setContentView(R.layout.sf_view_custom_progress_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
        }

        return dialog;
    }

    /**
     * Works only after the content view is set, which createProgressDialog does; if the view is
     * not found, the message is silently ignored.
     */
    public void setMessage(String message) {
        TextView tvLoading = findViewById(R.id.tv_loading);
        if (tvLoading != null) {
            tvLoading.setText(message);
        }
    }

    /**
     * Two quick show calls post two runnables, but both check the same flag, and the second
     * super.show on an already showing dialog has no new effect.
     */
    @Override
    public void show() {
        isNeedShow = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNeedShow) {
                    SFProgressDialog.super.show();
                }
            }
        }, WAIT_TIME);
    }

    /**
     * The pending runnable is not removed; clearing the flag is what stops it from showing the
     * dialog later.
     */
    @Override
    public void dismiss() {
        isNeedShow = false;
        super.dismiss();
    }
}
