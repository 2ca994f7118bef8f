/*
 * Callbacks from the withdrawal record presenter to its screen: the paged-list calls for adapter,
 * load completion, load-more state and failure, plus refreshMoney to show an amount as plain or
 * styled text.
 */
package com.fenvemex.patient.module.wallet.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;

public interface IRecordWithdrawMoneyView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean enable);

    void loadFailure(String failureReason, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack);

    void refreshMoney(CharSequence money);
}
