/*
 * Shows the people the user has invited as a paged list fetched from the server with a lastId
 * cursor. initAdapter has to run first, since it creates the list and adapter that every response
 * writes into. downRefreshData clears the cursor and starts a new generation in refreshCount, and
 * loadMoreData asks for the next page only while hasMore allows. Each response replaces or extends
 * the list, stores the new cursor and flag, and switches the view between the rows and an
 * empty-state message.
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
import com.fenvemex.patient.module.wallet.adapter.InvitedPersonRecyclerAdapter;
import com.fenvemex.patient.module.wallet.model.Record;
import com.fenvemex.patient.module.wallet.view.IInvitedPersonView;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：邀请的人
 */

public class InvitedPersonPresenter implements IInvitedPersonPresenter, BaseData {

    private final IInvitedPersonView invitedPersonView;
    /**
     * Empty-state icon and text, read once from the activity when the presenter is built.
     */
    private final int resNullData;
    private final String tipsNullData;

    // 明细
    private String lastId;
    /**
     * Incremented by each pull refresh; a load-more response from an older value is dropped.
     */
    private int refreshCount;
    /**
     * The hasMore flag from the last response; false makes loadMoreData skip the request.
     */
    private boolean hasMore;
    private List<Record> recordList;
    private InvitedPersonRecyclerAdapter recordAdapter;

    public InvitedPersonPresenter(IInvitedPersonView invitedPersonView) {
        this.invitedPersonView = invitedPersonView;

        BaseActivity baseActivity = invitedPersonView.getBaseActivity();
        this.resNullData = R.drawable.icon_null_data;
        this.tipsNullData = baseActivity.getString(R.string.null_data_content);
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = invitedPersonView.getBaseActivity();

        recordList = new ArrayList<>();
        // refreshData edits this same list in place and then notifies the adapter built on it.
        recordAdapter = new InvitedPersonRecyclerAdapter(baseActivity, recordList);
        LRecyclerViewAdapter recyclerAdapter = new LRecyclerViewAdapter(recordAdapter);
        this.invitedPersonView.setAdapter(recyclerAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Same as a pull refresh, with the progress view shown first.
        invitedPersonView.showProgress();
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
        // With no further pages, tells the view to stop loading more instead of sending a request.
        if (hasMore) loadData();
        else invitedPersonView.refreshLoadMoreState(false);
    }


    // 从服务器获取
    private void getData() {
        BaseActivity baseActivity = invitedPersonView.getBaseActivity();

        NetLoader.getInstance().getInvitedPersonList(baseActivity,
                lastId,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The view receives the current cursor with the failure, and its retry
                        // repeats this first-page request.
                        invitedPersonView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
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
        // The refresh generation at request time, compared when the response arrives. Example: a
        // load starts at count 2, a pull refresh raises it to 3, and the older page is discarded
        // so it is not appended to the new list.
        final int requestRefreshCount = refreshCount;
        BaseActivity baseActivity = invitedPersonView.getBaseActivity();

        NetLoader.getInstance().getInvitedPersonList(baseActivity,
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
                        invitedPersonView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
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
        // Runs before lastId is replaced, so BaseUtils.isLoadRefresh judges the cursor this
        // request was sent with; a first-page answer drops old rows and any other is appended.
        if(BaseUtils.isLoadRefresh(lastId)) recordList.clear();
        lastId = dataObj.optString("lastId");
        // optBoolean reads a missing hasMore as false, which ends paging.
        hasMore = dataObj.optBoolean("hasMore");

        // fastjson parses the "list" string; a null or empty result adds nothing but the adapter
        // and view are still updated.
        List<Record> temp = JSON.parseArray(dataObj.optString("list"), Record.class);
        if (!BaseUtils.isEmpty(temp)){
            recordList.addAll(temp);
        }
        recordAdapter.notifyDataSetChanged();

        invitedPersonView.loadSuccess();
        refreshNullData();
    }


    // 刷新空白数据
    private void refreshNullData(){
        // Shows the empty-state icon and text when no rows remain, otherwise hides it.
        if(BaseUtils.isEmpty(recordList)) {
            invitedPersonView.showError(resNullData, tipsNullData);
        }else {
            invitedPersonView.dismissError();
        }
    }

}
