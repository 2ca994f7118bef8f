/*
 * A base class for the app's fragments that implements IBaseView on top of BaseFrameFragment. In
 * onAttach it requires the host to be a BaseActivity and any parent fragment to be a BaseFragment,
 * and it keeps typed references to them. Progress calls go to the host activity through
 * ProgressHelper, but only while the fragment is visible to the user. Network failure dialogs are
 * shown whatever the visibility.
 */
package com.fenvemex.patient;

import android.content.Context;

import com.base.fragment.BaseFrameFragment;
import com.base.utils.DialogHelper;
import com.base.utils.ProgressHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends BaseFrameFragment implements IBaseView {

    /**
     * These typed fields hide BaseFrameFragment's fields of the same names, which is why onAttach
     * reads them through super.
     */
    public BaseActivity activity;

    public BaseFragment parentFragment;

    /**
     * Attaching to a host that is not a BaseActivity, or nesting under a fragment that is not a
     * BaseFragment, throws IllegalArgumentException; a top-level fragment leaves parentFragment
     * null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (super.activity instanceof BaseActivity) {
            activity = (BaseActivity) super.activity;
        } else {
            throw new IllegalArgumentException("Activity 必须继承 BaseActivity");
        }
        if (super.parentFragment != null) {
            if (super.parentFragment instanceof BaseFragment) {
                parentFragment = (BaseFragment) super.parentFragment;
            } else {
                throw new IllegalArgumentException("Fragment 必须继承 BaseFragment");
            }
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public BaseFragment getParentBaseFragment() {
        return parentFragment;
    }

    /**
     * The isVisibleToUser gate keeps hidden fragments, such as off-screen pages, from putting a
     * progress dialog over the host activity.
     */
    @Override
    public void showProgress() {
        if (isVisibleToUser) {
            ProgressHelper.getInstance().show(activity, false);
        }
    }

    @Override
    public void showProgress(String msg) {
        if (isVisibleToUser) {
            ProgressHelper.getInstance().show(activity, msg, false);
        }
    }

    @Override
    public void dismissProgress() {
        if (isVisibleToUser) {
            ProgressHelper.getInstance().dismiss(activity);
        }
    }

    /**
     * Not gated by visibility, so a failure reported while the fragment is hidden still shows a
     * dialog on the host activity.
     */
    @Override
    public void showNetFailureDialog(NetResponseInfo netResponseInfo) {
        DialogHelper.getInstance().showNetFailure(activity, netResponseInfo);
    }

    @Override
    public void showNetFailureReloadDialog(NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        DialogHelper.getInstance().showNetFailureReload(activity, netResponseInfo, netRequestFailCallBack);
    }

    @Override
    public void autoRefreshData() {

    }
}
