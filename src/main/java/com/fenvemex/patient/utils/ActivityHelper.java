/*
 * Keeps a process-wide list of activity lifecycle listeners and finds the topmost BaseActivity in
 * the local activity stack. The list is a static field, so every caller of the singleton shares
 * it, and getListenerList returns that live list, not a copy.
 */
package com.fenvemex.patient.utils;

import android.app.Activity;

import com.base.BaseData;
import com.base.utils.LocalActivityManager;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.interfaces.OnActivityLifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper implements BaseData
{

    private final static List<OnActivityLifecycleListener> listenerList = new ArrayList<OnActivityLifecycleListener>();

    private static class InstanceHolder
    {
        private static final ActivityHelper instance = new ActivityHelper();
    }

    public static ActivityHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    private ActivityHelper()
    {

    }

    public List<OnActivityLifecycleListener> getListenerList()
    {
        return listenerList;
    }

    /**
     * A listener already in the list is not added again, so registering twice still leaves one
     * entry.
     */
    public void addActivityLifecycleListener(OnActivityLifecycleListener listener)
    {
        if (!listenerList.contains(listener))
        {
            listenerList.add(listener);
        }
    }

    public void removeActivityLifecycleListener(OnActivityLifecycleListener listener)
    {
        listenerList.remove(listener);
    }

    public BaseActivity getTopActivity()
    {
        BaseActivity baseActivity = null;

        LocalActivityManager localActivityManager = LocalActivityManager.getInstance();
        // Walks from the last index downward and returns the first BaseActivity found, skipping
        // other Activity types. It returns null when none is found; with a count of 0 the loop
        // never runs.
        for (int i = localActivityManager.getActivityCount() - 1; i >= 0; i--)
        {
            Activity activity = localActivityManager.getActivityByIndex(i);
            if (activity instanceof BaseActivity)
            {
                baseActivity = (BaseActivity) activity;
                break;
            }
        }

        return baseActivity;
    }

}
