/*
 * Lets activities draw under a transparent status bar and then makes room for it in their views.
 * The bar height is read once, when the singleton is first created, and kept in a static field
 * that setViewStatusBar and setViewPadding apply to views.
 */
package com.fenvemex.patient.utils;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.base.BaseData;
import com.base.utils.SizeUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

/**
 * Name: StatusBarHelper
 * Comment: 状态栏相关工具类
 */
public class StatusBarHelper implements BaseData {

    /**
     * Filled in by the constructor, so every method reached through getInstance sees the measured
     * height.
     */
    private static int statusBarHeight = 0;

    private static class InstanceHolder {
        private static final StatusBarHelper instance = new StatusBarHelper();
    }

    public static StatusBarHelper getInstance() {
        return StatusBarHelper.InstanceHolder.instance;
    }

    @SuppressWarnings("unused")
    private StatusBarHelper() {
        statusBarHeight = SizeUtils.getStatusBarHeight();
    }

    //设置为透明
    public void setTransparent(BaseActivity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // Content is laid out full-screen behind the now transparent bar, so views at the top need
        // the extra space the methods below add.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void setViewStatusBar(View view) {
        // Only the existing layout params' height is changed; it takes effect at the view's next
        // layout pass.
        view.getLayoutParams().height = statusBarHeight;
    }

    public void setViewPadding(final BaseActivity activity, final View topView) {
        // Posted so that getHeight returns the measured height; if it is still 0, the title_height
        // dimension is used. Height and top padding both grow by the bar height, so the content
        // keeps its size below the bar; calling this twice on one view adds the space twice.
        topView.post(() -> {
            int height = topView.getHeight();
            //兼容一下
            if (height <= 0) {
                height = activity.getResDimension(R.dimen.title_height);
            }
            topView.getLayoutParams().height = height + statusBarHeight;
            topView.setPaddingRelative(
                    topView.getPaddingStart(),
                    topView.getPaddingTop() + statusBarHeight,
                    topView.getPaddingEnd(),
                    topView.getPaddingBottom());
        });
    }
}
