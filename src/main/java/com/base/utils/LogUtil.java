/*
 * Writes logs under one tag. Info messages go out only when BaseData.DEBUG is set, errors always
 * do, and a null message prints as "null".
 */
package com.base.utils;

import android.util.Log;

import com.base.BaseData;

/**
 * 日志工具，普通日志只在 DEBUG 时输出
 */
public class LogUtil {
    private static final String TAG = "BaseFrame";

    public static void i(String msg) {
        if (BaseData.DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
