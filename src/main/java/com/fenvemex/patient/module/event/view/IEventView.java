/*
 * Callbacks EventPresenter uses to show the adapter, finished loads, the no-more-data state and
 * failures with a retry callback.
 */
package com.fenvemex.patient.module.event.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;

/**
 * 文件描述：
 * 事件列表页面
 */
public interface IEventView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter lAdapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    /**
     * lastId is the cursor of the failed request.
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack callBack);
}
