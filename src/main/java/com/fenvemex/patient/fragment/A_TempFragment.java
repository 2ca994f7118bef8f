/*
 * Provides a fragment on top of BaseFragment that shows the base fragment layout and uses the
 * application name as its name. Its view, listener, data and load hooks are all empty.
 */
package com.fenvemex.patient.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.fenvemex.patient.BaseFragment;
import com.fenvemex.patient.R;

/**
 * @Description: 模板Fragment
 */
public class A_TempFragment extends BaseFragment {

    public final static String TAG = A_TempFragment.class.getName();

    /**
     * Returns the fragment already registered in fm under TAG, so a recreated instance is reused.
     * A new one is built only when the lookup finds nothing, and this method does not add it to
     * fm.
     */
    public static A_TempFragment getInstance(FragmentManager fm) {
        A_TempFragment fragment = (A_TempFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new A_TempFragment();
        }
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.application_name);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_base;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

}
