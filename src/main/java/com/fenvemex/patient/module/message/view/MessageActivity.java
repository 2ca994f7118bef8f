/*
 * Paged message list. A pull-down refresh or autoRefreshData clears lastId and raises refreshCount
 * before requesting, and each load-more sends the lastId from the previous response. refreshData
 * replaces or extends the list, then stores the server's lastId and hasMore for the next page.
 * Comparing refreshCount drops successful responses to requests started before the latest refresh.
 * When the combined list is empty, the no-data view is shown.
 */
package com.fenvemex.patient.module.message.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.message.adapter.MessageListRecyclerAdapter;
import com.fenvemex.patient.module.message.model.Message;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息列表页面，按lastId分页
 */
public class MessageActivity extends BaseActivity {

    private LRecyclerView rv_message;

    private List<Message> messageList;
    private MessageListRecyclerAdapter messageAdapter;

    /**
     * Cursor returned by the server for the next page; it is null before the first page.
     */
    private String lastId;
    /**
     * Generation counter, raised on each refresh and captured by each request.
     */
    private int refreshCount;
    /**
     * False until a response says otherwise, so a load-more before any data only ends the loading
     * state.
     */
    private boolean hasMore;

    public static void startActivity(BaseActivity activity) {
        if (!LoginHelper.getInstance().checkLogin(activity)) return;
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_message));
        // setListener uses rv_message, so it must run after initView has assigned it.
        setListener();
        autoRefreshData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        rv_message = findViewById(R.id.rv_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_message.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = DividerItemDecoration.getDefault();
        decoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        decoration.setDividerHeight(getResDimension(R.dimen.vertical_space_smaller));
        rv_message.addItemDecoration(decoration);

        RefreshLoadMoreHelper.getInstance().setStyle(rv_message);

        messageList = new ArrayList<>();
        messageAdapter = new MessageListRecyclerAdapter(activity, messageList);
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(messageAdapter);
        messageAdapter.setRvAdapter(rvAdapter);
        rv_message.setAdapter(rvAdapter);
    }

    private void setListener() {
        rv_message.setOnRefreshListener(this::downRefreshData);
        rv_message.setOnLoadMoreListener(this::loadMoreData);
    }

    @Override
    public void autoRefreshData() {
        RecyclerViewHelper.getInstance().scrollToTop(rv_message);
        showProgress();
        downRefreshData();
    }

    private void downRefreshData() {
        // lastId为空时请求第一页，结果替换列表
        lastId = null;
        refreshCount++;
        getData();
    }

    private void loadMoreData() {
        if (hasMore) {
            getData();
        } else {
            RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_message, false);
        }
    }

    private void getData() {
        // Example: a refresh at count 1 starts request A, and a second refresh raises the count to
        // 2; when A succeeds, 1 != 2 and its data is ignored. A load-more started before a refresh
        // is dropped the same way.
        final int requestRefreshCount = refreshCount;
        NetLoader.getInstance().getMessageList(activity, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Failures are not filtered by refreshCount. lastId is passed to tell a first page
                // from a later one, and reload retries with the current lastId.
                RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_message, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        if (BaseUtils.isLoadRefresh(lastId)) {
            messageList.clear();
        }
        // optString returns an empty string when the key is absent.
        lastId = dataObj.optString("lastId");
        // A missing hasMore reads as false, which stops paging.
        hasMore = dataObj.optBoolean("hasMore");

        List<Message> tempList = JSON.parseArray(dataObj.optString("list"), Message.class);
        // The empty check guards against a page with no items before it is appended.
        if (!BaseUtils.isEmpty(tempList)) {
            messageList.addAll(tempList);
        }
        messageAdapter.notifyDataSetChanged();
        // Ends the refresh or load-more indicator in both the replace and the append case.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_message);

        // The check is on the whole list after merging, so an empty later page does not show the
        // no-data view.
        if (BaseUtils.isEmpty(messageList)) {
            showError(R.drawable.icon_null_data, getString(R.string.null_data_content));
        } else {
            dismissError();
        }
    }
}
