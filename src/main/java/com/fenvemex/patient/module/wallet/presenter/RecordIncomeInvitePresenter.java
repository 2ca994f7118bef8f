/*
 * Shows the user's incentive income records as a paged list loaded from the server page by page
 * with a lastId cursor. initAdapter must be called before any data request, because responses
 * write into the list and adapter it creates. A pull refresh resets the cursor and bumps
 * refreshCount, and loading more continues from the stored cursor while the server reports
 * hasMore. Every response updates the list, the cursor and the flag, then shows either the rows or
 * an empty-state message.
 */
package com.fenvemex.patient.module.wallet.presenter;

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
import com.fenvemex.patient.module.wallet.adapter.RecordIncomeInviteRecyclerAdapter;
import com.fenvemex.patient.module.wallet.model.Record;
import com.fenvemex.patient.module.wallet.view.IRecordIncomeInviteView;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：激励收入明细
 */

public class RecordIncomeInvitePresenter implements IRecordIncomeInvitePresenter, BaseData {

    private final IRecordIncomeInviteView recordIncomeInviteView;
    /**
     * Icon and message for the empty state, fetched from the activity once in the constructor.
     */
    private final int resNullData;
    private final String tipsNullData;

    // 明细
    private String lastId;
    /**
     * Generation counter raised by each pull refresh, used to ignore load-more answers that belong
     * to an earlier list.
     */
    private int refreshCount;
    /**
     * Whether the server reported more pages in its last response; loadMoreData checks it before
     * requesting.
     */
    private boolean hasMore;
    private List<Record> recordList;
    private RecordIncomeInviteRecyclerAdapter recordAdapter;

    public RecordIncomeInvitePresenter(IRecordIncomeInviteView recordIncomeInviteView) {
        this.recordIncomeInviteView = recordIncomeInviteView;

        BaseActivity baseActivity = recordIncomeInviteView.getBaseActivity();
        this.resNullData = R.drawable.icon_null_data;
        this.tipsNullData = baseActivity.getString(R.string.null_data_content);
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = recordIncomeInviteView.getBaseActivity();

        recordList = new ArrayList<>();
        // The adapter is built on this list, which refreshData clears and fills in place before
        // calling notifyDataSetChanged.
        recordAdapter = new RecordIncomeInviteRecyclerAdapter(baseActivity, recordList);
        LRecyclerViewAdapter recyclerAdapter = new LRecyclerViewAdapter(recordAdapter);
        this.recordIncomeInviteView.setAdapter(recyclerAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Shows the progress view, then does exactly what a pull refresh does.
        recordIncomeInviteView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        lastId = null;
        refreshCount++;
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) loadData();
        else recordIncomeInviteView.refreshLoadMoreState(false);
    }


    // 从服务器获取
    private void getData() {
        BaseActivity baseActivity = recordIncomeInviteView.getBaseActivity();

        NetLoader.getInstance().getRecordIncomeInviteList(baseActivity,
                lastId,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // On failure the view gets the current cursor and a retry that resends the
                        // same first-page request.
                        recordIncomeInviteView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                getData();
                            }
                        });
                    }
                },
                null);
    }

    // 从服务器加载
    private void loadData() {
        // Captures the generation at send time. Example: a load-more is sent at count 4, a pull
        // refresh moves it to 5, and the late page is ignored so it cannot be added to the
        // refreshed list.
        final int requestRefreshCount = refreshCount;
        BaseActivity baseActivity = recordIncomeInviteView.getBaseActivity();

        NetLoader.getInstance().getRecordIncomeInviteList(baseActivity,
                lastId,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        recordIncomeInviteView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                loadData();
                            }
                        });
                    }
                },
                null);
    }

    // 刷新展示数据
    private void refreshData(JSONObject dataObj) {
        // Evaluated before lastId is overwritten, so BaseUtils.isLoadRefresh sees the cursor the
        // request used; a first-page answer clears old rows, any other page is appended.
        if(BaseUtils.isLoadRefresh(lastId)) recordList.clear();
        lastId = dataObj.optString("lastId");
        // A missing hasMore reads as false through optBoolean, so paging stops.
        hasMore = dataObj.optBoolean("hasMore");

        // fastjson turns the "list" string into Record objects; a null or empty result adds no
        // rows, though the view is still refreshed.
        List<Record> temp = JSON.parseArray(dataObj.optString("list"), Record.class);
        if (!BaseUtils.isEmpty(temp)){
            recordList.addAll(temp);
        }
        recordAdapter.notifyDataSetChanged();

        recordIncomeInviteView.loadSuccess();
        refreshNullData();
    }


    // 刷新空白数据
    private void refreshNullData(){
        // An empty list after the update shows the empty-state icon and text; otherwise that state
        // is dismissed.
        if(BaseUtils.isEmpty(recordList)) {
            recordIncomeInviteView.showError(resNullData, tipsNullData);
        }else {
            recordIncomeInviteView.dismissError();
        }
    }

}
