package com.fenvemex.patient.module.order.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;

public interface IOrderListView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    /**
     * The list fragment passes this flag to the refresh helper; true means more pages may load.
     */
    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo response, NetRequestFailCallBack callBack);
}
