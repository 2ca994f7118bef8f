/*
 * Keeps one process-wide, synchronized list of open activities, newest at the end, through a
 * lazily created holder singleton. The list holds strong references, so an activity that is never
 * passed to removeActivity stays referenced.
 */
package com.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理，下标 0 为最早打开的页面
 */
public class LocalActivityManager {
    private final List<Activity> activityList = new ArrayList<>();

    private static class InstanceHolder {
        private static final LocalActivityManager instance = new LocalActivityManager();
    }

    public static LocalActivityManager getInstance() {
        return InstanceHolder.instance;
    }

    private LocalActivityManager() {
    }

    public synchronized void pushActivity(Activity activity) {
        // Removing first moves an activity that is already listed to the top instead of listing it
        // twice.
        activityList.remove(activity);
        activityList.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭并清空所有页面
     */
    public synchronized void clearActivity() {
        // Finishes activities from the top down. finish only requests closing, while the list is
        // emptied at once, so later removeActivity calls for these activities find nothing.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            activityList.get(i).finish();
        }
        activityList.clear();
    }

    /**
     * 按类名从栈顶向下查找
     */
    public synchronized Activity findActivity(String className) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    public synchronized Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    public synchronized int getActivityCount() {
        return activityList.size();
    }

    public synchronized Activity getActivityByIndex(int index) {
        // Index 0 is the oldest activity; an index out of range throws IndexOutOfBoundsException.
        return activityList.get(index);
    }
}
