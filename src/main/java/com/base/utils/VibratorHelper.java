/*
 * Vibrates the device for a fixed time, fetching the system Vibrator service once through the
 * application context and keeping it.
 */
package com.base.utils;

import android.content.Context;
import android.os.Vibrator;

import com.base.application.BaseFrameApplication;

/**
 * Usage:
 * 1. 更改全局震动时间，只需要更改第{1}处的震动时间即可
 * 2. 需要开启震动权限
 *
 * @description: 震动帮助类
 */

public class VibratorHelper {
    private Vibrator vibrator;

    private static class HelperHolder {
        private static final VibratorHelper instance = new VibratorHelper();
    }

    public static VibratorHelper getInstance() {
        return HelperHolder.instance;
    }

    private VibratorHelper() {
    }

    /**
     * Lazy lookup, so the service is fetched only on the first vibrate.
     */
    private void initVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) BaseFrameApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public void vibrate() {
        initVibrator();
        // The argument is in milliseconds.
        vibrator.vibrate(60); //{1}
    }
}
