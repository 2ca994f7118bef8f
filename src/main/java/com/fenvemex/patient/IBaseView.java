/*
 * Declares the contract a screen offers to the code that drives it: a progress indicator, error
 * states with an optional image and action button, dialogs for failed network responses, a data
 * refresh hook, and access to the hosting activity and fragments.
 */
package com.fenvemex.patient;

import android.view.View;

import com.base.BaseData;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;

public interface IBaseView extends BaseData {

    public void showProgress(String msg);

    public void showProgress();

    public void dismissProgress();

    public void showError();

    public void showError(CharSequence errormsg);

    public void showError(int drawableId,CharSequence errormsg);

    public void showError(int drawableId, CharSequence errormsg, CharSequence btnText, View.OnClickListener
            listener);

    /**
     * The callback is passed in so that a reload from the dialog can be routed back to the caller.
     */
    public void showNetFailureReloadDialog(NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack);

    public void showNetFailureDialog(NetResponseInfo netResponseInfo);

    public void dismissError();

    public void autoRefreshData();

    BaseActivity getBaseActivity();

    BaseFragment getBaseFragment();

    /**
     * Separate from getBaseFragment so that nested fragments can reach their enclosing fragment.
     */
    BaseFragment getParentBaseFragment();


}
