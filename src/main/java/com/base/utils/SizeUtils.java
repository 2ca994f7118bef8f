/*
 * Reads sizes from the system display metrics rather than from an activity's resources.
 */
package com.base.utils;

import android.content.res.Resources;

/**
 * 尺寸工具，使用系统显示参数
 */
public class SizeUtils {

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 2.5
        // is 7.5, plus 0.5 gives 8 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimen.
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
