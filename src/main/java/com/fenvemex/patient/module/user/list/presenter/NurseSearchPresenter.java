/*
 * Runs the nurse search screen: it reads the search coordinates from the launching intent, binds a
 * result list, and sends a search on each non-empty text change. Every search records an
 * increasing sequence number, and only the response that matches the latest number may replace the
 * results. This stops a slow reply to an earlier keystroke from overwriting newer results. The
 * empty-result message is shown or hidden after each applied response.
 */
package com.fenvemex.patient.module.user.list.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.user.list.adapter.NurseListRecyclerAdapter;
import com.fenvemex.patient.module.user.list.view.INurseSearchView;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NurseSearchPresenter implements INurseSearchPresenter, BaseData {
    private final INurseSearchView nurseSearchView;
    private final int resNullData;
    private final String tipsNullDataSearch;
    private double latitude;
    private double longitude;

    private NurseListRecyclerAdapter searchAdapter;
    private List<User> searchList;
    /**
     * Counts issued searches; a response is applied only if its captured value equals the current
     * count.
     */
    private int searchSeq;

    public NurseSearchPresenter(INurseSearchView nurseSearchView) {
        this.nurseSearchView = nurseSearchView;
        BaseActivity activity = nurseSearchView.getBaseActivity();
        resNullData = R.drawable.icon_null_data;
        tipsNullDataSearch = activity.getString(R.string.tips_null_data_search);
    }

    @Override
    public TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field sends no search, so the previous results stay on screen.
                // Searches started while typing show no progress dialog.
                if (s.length() > 0) {
                    doSearch(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    @Override
    public void initData() {
        BaseActivity activity = nurseSearchView.getBaseActivity();

        Intent intent = activity.getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");

        // Without a "Bundle" extra the coordinates stay 0.0.
        if (bundle != null) {
            latitude = bundle.getDouble("LocationLat");
            longitude = bundle.getDouble("LocationLng");
        }
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = nurseSearchView.getBaseActivity();

        searchList = new ArrayList<>();
        searchAdapter = new NurseListRecyclerAdapter(activity, searchList);
        nurseSearchView.setAdapter(searchAdapter);
    }

    @Override
    public void doSearch(final boolean isNeedShowProgress) {
        if (isNeedShowProgress) {
            nurseSearchView.showProgress();
        }

        // The typed text is read at call time and given to the adapter as its keyword before the
        // request goes out.
        String text = nurseSearchView.getSearchInputView().getText().toString();
        searchAdapter.setKeyword(text);
        final int seq = ++searchSeq;

        NetLoader.getInstance().doNurseSearch(nurseSearchView.getBaseActivity(), latitude, longitude, text, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Responses to searches that were superseded by later typing are ignored.
                if (seq != searchSeq) {
                    return;
                }
                JSONObject dataObj = responseInfo.getDataObj();

                // Each applied response replaces the whole result list rather than appending a
                // page.
                searchList.clear();
                List<User> userList = JSON.parseArray(dataObj.optString("list"), User.class);
                if (!BaseUtils.isEmpty(userList)) {
                    searchList.addAll(userList);
                }

                searchAdapter.notifyDataSetChanged();

                refreshNullDataSearch();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                //不需处理
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A retry reuses the original progress flag but reads the input again, so it
                // searches the current text.
                doSearch(isNeedShowProgress);
            }
        });
    }

    private void refreshNullDataSearch() {
        if (BaseUtils.isEmpty(searchList)) {
            nurseSearchView.showError(resNullData, tipsNullDataSearch);
        } else {
            nurseSearchView.dismissError();
        }
    }
}
