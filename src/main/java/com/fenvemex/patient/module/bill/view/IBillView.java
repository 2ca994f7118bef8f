/*
 * Callbacks the bill presenter uses to install the list adapter and to report refresh, load-more
 * and failure outcomes; progress, error and activity access come from IBaseView.
 */
package com.fenvemex.patient.module.bill.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;

/**
 * <p>创建描述: 明细</p>
 */
public interface IBillView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    /**
     * The presenter calls this with false when a load-more is requested but no more pages exist.
     */
    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack callBack);
}
