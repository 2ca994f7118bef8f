/*
 * Loads the bill detail list page by page into a list it shares with the row adapter. A refresh
 * clears the lastId anchor and increments refreshCount before fetching. Load-more fetches with the
 * anchor from the previous page and only runs while the server reports more data. Both paths end
 * in refreshData, which clears or appends, stores the next anchor and hasMore, notifies the
 * adapter and updates the empty-state view. initAdapter must run before any load, because
 * refreshData writes into recordList and notifies recordAdapter.
 */
package com.fenvemex.patient.module.bill.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.bill.adapter.RecordBillRecyclerAdapter;
import com.fenvemex.patient.module.bill.model.Record;
import com.fenvemex.patient.module.bill.view.IBillView;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>创建描述: 明细</p>
 */
public class BillPresenter implements IBillPresenter, BaseData {
    private final IBillView billView;

    /**
     * The empty-state image and text are resolved once here and reused after every successful
     * load.
     */
    private final int resNullData;
    private final String tipsNullData;

    public BillPresenter(IBillView billView) {
        this.billView = billView;

        resNullData = R.drawable.icon_null_data;
        tipsNullData = billView.getBaseActivity().getString(R.string.null_data_content);
    }


    private RecordBillRecyclerAdapter recordAdapter;

    /**
     * The same list object given to the adapter; it is changed in place so the adapter sees each
     * update.
     */
    private List<Record> recordList;

    @Override
    public void initAdapter() {
        BaseActivity activity = billView.getBaseActivity();
        recordList = new ArrayList<>();
        recordAdapter = new RecordBillRecyclerAdapter(activity, recordList);
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(recordAdapter);
        recordAdapter.setRvAdapter(rvAdapter);
        billView.setAdapter(rvAdapter);
    }

    private String lastId;//上次加载更多的锚点id
    /**
     * A generation counter for refreshes; a load-more reply whose request was sent before a later
     * refresh is discarded.
     */
    private int refreshCount;

    /**
     * Starts false, so load-more makes no request until a response has reported more data.
     */
    private boolean hasMore;//是否有更多的数据

    @Override
    public void autoRefreshData() {
        billView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Clearing the anchor makes the request ask for the first page and makes refreshData treat
        // the reply as a refresh.
        lastId = null;
        refreshCount++;
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            // With no more pages, no request is sent; the view is only told to show that nothing
            // more is left.
            billView.refreshLoadMoreState(false);
        }
    }

    /**
     * 下拉刷新
     */
    private void getData() {
        BaseActivity activity = billView.getBaseActivity();
        NetLoader.getInstance().getRecordBillList(activity, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                billView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // A retry calls getData again with whatever lastId holds when the retry
                        // runs.
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * 加载更多
     */
    private void loadData() {
        // Captures the refresh generation at send time so the reply can be checked against it.
        final int requestRefreshCount = refreshCount;
        BaseActivity activity = billView.getBaseActivity();
        NetLoader.getInstance().getRecordBillList(activity, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // For example, a load-more sent at count 1 is followed by a pull refresh that
                // raises the count to 2; the late reply is dropped instead of appending an old
                // page and overwriting lastId and hasMore.
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                billView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject jsonObject) {
        // This must be read before lastId is overwritten below, or a refresh would be mistaken for
        // a load-more and the old rows kept.
        boolean isRefresh = BaseUtils.isLoadRefresh(lastId);
        if (isRefresh) {
            recordList.clear();
        }

        // optString gives an empty string when the key is absent; the value becomes the anchor for
        // the next load-more.
        lastId = jsonObject.optString("lastId");

        // optBoolean gives false when the key is absent, which stops further load-more requests.
        hasMore = jsonObject.optBoolean("hasMore");

        List<Record> recordListTemp = JSON.parseArray(jsonObject.optString("list"), Record.class);
        // The parsed page may be empty, so it is checked before the rows are appended.
        if (!BaseUtils.isEmpty(recordListTemp)) {
            recordList.addAll(recordListTemp);
        }

        recordAdapter.notifyDataSetChanged();

        billView.loadSuccess();

        // Runs after every successful load, so the empty-state view follows the list's current
        // contents.
        refreshNullData();
    }

    private void refreshNullData() {
        if (BaseUtils.isEmpty(recordList)) {
            billView.showError(resNullData, tipsNullData);
        } else {
            billView.dismissError();
        }
    }
}
