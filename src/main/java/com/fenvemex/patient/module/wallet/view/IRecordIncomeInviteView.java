/*
 * Callbacks from the invite-income record presenter to its list screen: set the adapter, signal a
 * finished load, toggle load-more, and pass on a failed request's reason, response and callback.
 */
package com.fenvemex.patient.module.wallet.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;

public interface IRecordIncomeInviteView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean enable);

    void loadFailure(String failureReason, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack);
}
