/*
 * Count-down timer that shows the remaining seconds on a TextView and disables a set of views
 * while it runs. Callers use onStart and onCancel, which wrap start and cancel with the enabling,
 * text restore and listener callbacks. The title view joins the set at construction, and its text
 * at that moment is the text restored at the end unless setTextFinish replaces it. isCountDown
 * tracks whether a count is running.
 */
package com.fenvemex.patient.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomCountDownTimer extends CountDownTimer
{

    private final TextView tv_title;
    private String strFinish;

    private final List<View> viewList = new ArrayList<View>();

    private OnActionListener onActionListener;

    private boolean isCountDown = false;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval, TextView tv_title)
    {
        super(millisInFuture, countDownInterval);

        this.tv_title = tv_title;
        // Captures the label before any tick overwrites it, so onFinish and onCancel can put it
        // back.
        this.strFinish = tv_title.getText().toString();
        this.viewList.add(tv_title);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        isCountDown = true;

        // Integer division truncates, so 59999 ms left shows "59s".
        tv_title.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish()
    {
        setEnable(true);
        tv_title.setText(strFinish);

        isCountDown = false;

        if (onActionListener != null)
        {
            onActionListener.onFinish();
        }
    }

    private void setEnable(boolean enable)
    {
        for (View view : viewList)
        {
            view.setEnabled(enable);
        }
    }

    public void setOnActionListener(OnActionListener onActionListener)
    {
        this.onActionListener = onActionListener;
    }

    public void setTextFinish(String strFinish)
    {
        this.strFinish = strFinish;
    }

    public boolean addView(View view)
    {
        return viewList.add(view);
    }

    public boolean removeView(View view)
    {
        return viewList.remove(view);
    }

    /**
     * Calling the inherited start directly skips both disabling the views and the onStart
     * callback.
     */
    public void onStart()
    {
        super.start();
        setEnable(false);

        isCountDown = true;

        if (onActionListener != null)
        {
            onActionListener.onStart();
        }
    }

    public void onCancel()
    {
        super.cancel();
        setEnable(true);
        tv_title.setText(strFinish);

        isCountDown = false;

        if (onActionListener != null)
        {
            onActionListener.onCancel();
        }
    }

    public boolean isCountDown()
    {
        return isCountDown;
    }

    /**
     * Empty default methods let callers override only the callbacks they need.
     */
    public static abstract class OnActionListener
    {

        public void onStart()
        {

        }

        public void onFinish()
        {

        }

        public void onCancel()
        {

        }

    }

}
