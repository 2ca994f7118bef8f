/*
 * Drives a paged list of withdrawal records: it fetches pages through NetLoader, appends them to a
 * list shared with the recycler adapter, and redraws a highlighted total above the list.
 * initAdapter must run before any response arrives, because refreshData writes into recordList and
 * recordAdapter. A pull-down refresh resets the lastId cursor and bumps refreshCount. Load-more
 * reuses the cursor and drops its result if a refresh started in between. After each response the
 * view is told to show either the records or an empty-data hint.
 */
package com.fenvemex.patient.module.wallet.presenter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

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
import com.fenvemex.patient.module.wallet.adapter.RecordWithdrawMoneyRecyclerAdapter;
import com.fenvemex.patient.module.wallet.model.Record;
import com.fenvemex.patient.module.wallet.view.IRecordWithdrawMoneyView;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordWithdrawMoneyPresenter implements IRecordWithdrawMoneyPresenter, BaseData {

    private final IRecordWithdrawMoneyView recordWithdrawMoneyView;

    /**
     * Cursor taken from the last response's "lastId"; set to null by downRefreshData so the next
     * request carries no cursor.
     */
    private String lastId;
    /**
     * Counter bumped on every pull-down refresh; loadData compares against it to discard stale
     * pages.
     */
    private int refreshCount;
    /**
     * Stays false until a response says otherwise, so load-more issues no request before the first
     * page arrives.
     */
    private boolean hasMore;

    /**
     * Same list instance the adapter was built with; it is changed in place and then
     * notifyDataSetChanged is called, so it must never be reassigned after initAdapter.
     */
    private List<Record> recordList;
    private RecordWithdrawMoneyRecyclerAdapter recordAdapter;

    private final int resNullData;
    private final String tipsNullData;

    public RecordWithdrawMoneyPresenter(IRecordWithdrawMoneyView recordWithdrawMoneyView) {
        this.recordWithdrawMoneyView = recordWithdrawMoneyView;

        BaseActivity activity = recordWithdrawMoneyView.getBaseActivity();

        resNullData = R.drawable.icon_null_data;
        tipsNullData = activity.getString(R.string.null_data_content);
    }

    @Override
    public void initData() {
        refreshMoney(0);
    }

    /**
     * Formats the amount, embeds it in the total sentence and styles only the amount, which must
     * sit at the end of that sentence.
     */
    private void refreshMoney(double value) {
        BaseActivity activity = recordWithdrawMoneyView.getBaseActivity();
        String valueStr = activity.getString(R.string.money, NumberUtils.getMoneyStr(value));
        SpannableString spannableString = new SpannableString(activity.getString(R.string.content_withdraw_money_total, valueStr));
        int textLength = spannableString.length();
        // The amount is taken to be the tail of the text, e.g. a 12-character sentence ending in a
        // 5-character amount gives start 7 and end 12.
        int start = textLength - valueStr.length();
        int end = textLength;
        // 颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDBB345")),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 大小
        spannableString.setSpan(new AbsoluteSizeSpan(24, true),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordWithdrawMoneyView.refreshMoney(spannableString);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = recordWithdrawMoneyView.getBaseActivity();

        recordList = new ArrayList<>();
        recordAdapter = new RecordWithdrawMoneyRecyclerAdapter(activity, recordList);

        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(recordAdapter);

        recordWithdrawMoneyView.setAdapter(adapter);
    }

    @Override
    public void autoRefreshData() {
        recordWithdrawMoneyView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Clearing the cursor here means refreshData sees a null lastId and takes its first-page
        // branch.
        lastId = null;
        refreshCount++;

        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();

        } else {
            recordWithdrawMoneyView.refreshLoadMoreState(false);
        }
    }

    /**
     * Used for pull-down refresh and its retry; unlike loadData it never checks refreshCount.
     */
    private void getData() {
        BaseActivity activity = recordWithdrawMoneyView.getBaseActivity();
        NetLoader.getInstance().getRecordWithdrawMoneyList(activity, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The current lastId goes to the view so it can tell a first-page failure from a
                // load-more failure; the retry repeats the same kind of request.
                recordWithdrawMoneyView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Snapshot of the refresh generation when this page was requested.
        final int requestRefreshCount = refreshCount;
        BaseActivity activity = recordWithdrawMoneyView.getBaseActivity();
        NetLoader.getInstance().getRecordWithdrawMoneyList(activity, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A pull-down refresh ran meanwhile, so appending this older page would mix it
                // into the new list.
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                recordWithdrawMoneyView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject obj) {
        // Tested before lastId is overwritten below, so the check sees the cursor the request was
        // sent with.
        boolean isLoadRefresh = BaseUtils.isLoadRefresh(lastId);
        if (isLoadRefresh) {
            // Only a first page updates the total and clears old rows; later pages just append. A
            // missing "sumPrice" shows as 0.
            refreshMoney(obj.optDouble("sumPrice", 0));

            recordList.clear();
        }

        // Stored for the next load-more request; swapping this with the check above would make
        // every page look like a continuation.
        lastId = obj.optString("lastId");

        hasMore = obj.optBoolean("hasMore");

        // The "list" field holds a JSON array string that fastjson maps to Record objects; an
        // empty result adds nothing but the adapter is still refreshed.
        List<Record> tmpList = JSON.parseArray(obj.optString("list"), Record.class);
        if (!BaseUtils.isEmpty(tmpList)) {
            recordList.addAll(tmpList);
        }

        recordAdapter.notifyDataSetChanged();

        recordWithdrawMoneyView.loadSuccess();

        // Runs last so the empty hint reflects the list after this page was applied.
        refreshNullData();
    }

    private void refreshNullData() {
        if (BaseUtils.isEmpty(recordList)) {
            recordWithdrawMoneyView.showError(resNullData, tipsNullData);

        } else {
            recordWithdrawMoneyView.dismissError();
        }
    }
}
