/*
 * Opens a screen built on the shared base layout and titled with the application name string.
 * onCreate calls the base setup first, then sets the title, then runs setListener and initData in
 * that order.
 */
package com.fenvemex.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

public class A_TempActivity extends BaseActivity {

    /**
     * Starts the screen with no extras and no request code, so nothing comes back to the caller.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, A_TempActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置标题
        super.setTitleText(this.getString(R.string.application_name));
        setListener();
        initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_base;
    }

    @Override
    public void initView() {

    }

    private void setListener() {

    }

    private void initData() {

    }

}
