/*
 * Keeps one CustomPopWindow per BaseFrameActivity in a static map and forwards build, size, show
 * and dismiss calls to it. build creates or reuses the activity's window and applies default
 * settings. The setters and show overloads only look the window up, so they depend on build having
 * run for that activity. cancel dismisses the window and drops the map entry, so the next build
 * starts with a fresh window.
 */
package com.base.utils;

import android.view.View;
import android.view.ViewGroup;

import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnPopActionListener;
import com.base.view.CustomPopWindow;

import java.util.HashMap;
import java.util.Map;

public class PopWindowHelper {
    /**
     * Static and keyed by activity instance, so each entry keeps its activity reachable until
     * cancel removes it. Two activities never share a window.
     */
    private static final Map<BaseFrameActivity, CustomPopWindow> popMap = new HashMap<>();

    /**
     * The holder class is initialized on the first getInstance call, which gives lazy, once-only
     * creation through JVM class initialization.
     */
    private static class PopWindowHelperHolder {
        private static final PopWindowHelper instance = new PopWindowHelper();
    }

    public static PopWindowHelper getInstance() {
        return PopWindowHelperHolder.instance;
    }

    private PopWindowHelper() {
    }

    private CustomPopWindow getPopWindow(BaseFrameActivity activity) {
        return popMap.get(activity);
    }

    /**
     * Returns the activity's existing window if there is one, otherwise creates and registers it,
     * so repeated build calls reuse the same window object.
     */
    private CustomPopWindow createPopWindow(BaseFrameActivity activity) {
        CustomPopWindow popWindow = getPopWindow(activity);
        if (popWindow == null) {
            popWindow = new CustomPopWindow();
            popMap.put(activity, popWindow);
        }
        return popWindow;
    }

    /**
     * Shortcut that passes isHandAdd false and a null popKey.
     */
    public void build(BaseFrameActivity activity, View contentView, boolean isAnim) {
        build(activity, contentView, isAnim, false, null);
    }

    public void build(BaseFrameActivity activity, View contentView, boolean isAnim, boolean isHandAdd, String popKey) {
        CustomPopWindow popWindow = createPopWindow(activity);
        popWindow.build(activity, contentView, isAnim, isHandAdd, popKey);

        // These defaults are applied after the content on every build call. A caller wanting
        // another size must call setWidth or setHeight after build, not before.
        setWidth(activity, ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(activity, ViewGroup.LayoutParams.WRAP_CONTENT);
        setClippingEnabled(activity, true);
        setShowBgTran(activity, true);
    }

    /**
     * Precondition for this and the other forwarding methods below: build must have run for the
     * activity, otherwise getPopWindow returns null and the call throws NullPointerException.
     */
    public void setWidth(BaseFrameActivity activity, int width) {
        CustomPopWindow popWindow = getPopWindow(activity);
        popWindow.setWidth(width);
    }

    public void setHeight(BaseFrameActivity activity, int height) {
        CustomPopWindow popWindow = getPopWindow(activity);
        popWindow.setHeight(height);
    }

    public void setClippingEnabled(BaseFrameActivity activity, boolean enabled) {
        CustomPopWindow popWindow = getPopWindow(activity);
        popWindow.setClippingEnabled(enabled);
    }

    public void setShowBgTran(BaseFrameActivity activity, boolean isShow) {
        CustomPopWindow popWindow = getPopWindow(activity);
        popWindow.setShowBgTran(isShow);
    }

    /**
     * Overloads that omit a parent use the activity's content view, those that omit offsets use 0,
     * 0, and those that omit a listener pass null.
     */
    public void show(BaseFrameActivity activity, int gravity) {
        show(activity, activity.getContentView(), gravity);
    }

    public void show(BaseFrameActivity activity, View parentView, int gravity) {
        show(activity, parentView, gravity, 0, 0);
    }

    public void show(BaseFrameActivity activity, View parentView, int gravity, int x, int y) {
        show(activity, parentView, gravity, x, y, null);
    }

    public void show(BaseFrameActivity activity, int gravity, OnPopActionListener actionListener) {
        show(activity, activity.getContentView(), gravity, actionListener);
    }

    public void show(BaseFrameActivity activity, View parentView, int gravity, OnPopActionListener actionListener) {
        show(activity, parentView, gravity, 0, 0, actionListener);
    }

    public void show(BaseFrameActivity activity, View parentView, int gravity, int x, int y, OnPopActionListener actionListener) {
        CustomPopWindow popWindow = getPopWindow(activity);
        popWindow.show(activity, parentView, gravity, x, y, actionListener);
    }

    public void showAsDropDown(BaseFrameActivity activity, View anchor) {
        CustomPopWindow popWindow = getPopWindow(activity);
        popWindow.showAsDropDown(activity, anchor);
    }

    /**
     * Does nothing when no window is registered or it is not showing. The map entry is kept, so
     * the window can be shown again.
     */
    public void dismiss(BaseFrameActivity activity) {
        CustomPopWindow popWindow = getPopWindow(activity);
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss(activity);
        }
    }

    /**
     * Dismisses first and then removes the entry, so a later build creates a new CustomPopWindow.
     */
    public void cancel(BaseFrameActivity activity) {
        CustomPopWindow popWindow = getPopWindow(activity);
        if (popWindow != null) {
            dismiss(activity);
            popMap.remove(activity);
        }
    }
}
