/*
 * Drives a two-level department picker and a keyword search for the screen behind IDepartmentView.
 * initAdapter creates the three lists and adapters, so it must run before autoRefreshData,
 * downRefreshData or doSearch touch them. A list download fills the parent list and selects its
 * first entry, and that entry's own list becomes the child list. Typing in the search box sends a
 * search on each change and swaps both lists for the result list. Picking a child or a search row
 * ends the screen with that Param, as JSON, as its result.
 */
package com.fenvemex.patient.module.order.department.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.department.adapter.ParamParentRecyclerAdapter;
import com.fenvemex.patient.module.order.department.adapter.ParamRecyclerAdapter;
import com.fenvemex.patient.module.order.department.adapter.ParamSearchRecyclerAdapter;
import com.fenvemex.patient.module.order.department.view.IDepartmentView;
import com.fenvemex.patient.module.order.model.Param;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 科室业务层 */
public class DepartmentPresenter implements IDepartmentPresenter, BaseData {

    private final IDepartmentView departmentView;
    /**
     * The empty-search drawable and message are resolved once here and reused by
     * refreshNullDataSearch.
     */
    private final int resNullData;
    private final String tipsNullDataSearch;
    private ParamParentRecyclerAdapter parentAdapter;
    private ParamRecyclerAdapter childAdapter;
    private ParamSearchRecyclerAdapter searchAdapter;
    /**
     * After initAdapter these lists are only cleared and refilled in place, so the adapters
     * holding them keep seeing the same objects.
     */
    private List<Param> parentList;
    private List<Param> childList;
    private List<Param> searchList;
    /**
     * Null until the first list load selects row 0; its name prefixes every child pick.
     */
    private Param parentParam;

    public DepartmentPresenter(IDepartmentView departmentView) {
        this.departmentView = departmentView;
        this.resNullData = R.drawable.icon_null_data;
        this.tipsNullDataSearch = departmentView.getBaseActivity().getString(R.string.tips_null_data_search);
    }

    /**
     * With text in the box, the back key only clears it, and the text watcher then closes the
     * result list; with an empty box it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (departmentView.getSearchInputView().length() > 0) {
            doCancelSearch();
        } else {
            departmentView.getBaseActivity().finish();
        }
    }

    /**
     * Every change of the text searches at once, so typing letter by letter sends one request per
     * letter; doSearch drops replies for older text.
     */
    @Override
    public TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence src, int start, int before, int count) {
                // An empty box, for example after doCancelSearch, hides the results and shows the
                // parent and child lists again without a request.
                if (src.length() <= 0) {
                    departmentView.refreshSearchVisible(false);
                } else {
                    doSearch(false);
                }
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    private void refreshCancelState() {
        boolean enable = (departmentView.getSearchInputView().length() > 0);
        departmentView.refreshCancelSearchVisible(enable);
        departmentView.refreshCancelSearchEnable(enable);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = this.departmentView.getBaseActivity();
        this.parentList = new ArrayList<>();
        this.parentAdapter = new ParamParentRecyclerAdapter(activity, this.parentList);
        RecyclerViewHelper.getInstance().setItemClickListener(this.parentAdapter, holder -> doSelectedParent(holder.getAdapterPosition()));

        this.childList = new ArrayList<>();
        this.childAdapter = new ParamRecyclerAdapter(activity, this.childList);
        RecyclerViewHelper.getInstance().setItemClickListener(this.childAdapter, holder -> {
            // The returned Param is new and carries only a name, e.g. parent "A" and child "B"
            // give "A-B".
            Param child = this.childAdapter.getItem(holder.getAdapterPosition());
            Param param = new Param();
            param.setName(formatName(this.parentParam.getName(), child.getName()));
            doSelected(param);
        });

        this.searchList = new ArrayList<>();
        this.searchAdapter = new ParamSearchRecyclerAdapter(activity, this.searchList);
        RecyclerViewHelper.getInstance().setItemClickListener(this.searchAdapter, holder -> doSelected(this.searchAdapter.getItem(holder.getAdapterPosition())));

        this.departmentView.setAdapter(this.parentAdapter, this.childAdapter, this.searchAdapter);
        refreshCancelState();
    }

    private String formatName(String parentName, String childName) {
        return parentName + "-" + childName;
    }

    private void doSelectedParent(int index) {
        this.parentParam = this.parentList.get(index);
        // Flags only rows equal to the chosen one, so the previous highlight is cleared in the
        // same pass.
        for (Param param : this.parentList) {
            param.setSelected(param.equals(this.parentParam));
        }
        this.parentAdapter.notifyDataSetChanged();
        this.childList.clear();
        this.childList.addAll(this.parentParam.getList());
        this.childAdapter.notifyDataSetChanged();
    }

    /**
     * The Param goes back as a JSON string under "Param" in a Bundle stored under "Bundle", with
     * RESULT_OK; the caller must unpack that same nesting.
     */
    private void doSelected(Param param) {
        BaseActivity activity = this.departmentView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Param", JSON.toJSONString(param));
        intent.putExtra("Bundle", bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void autoRefreshData() {
        this.departmentView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    /**
     * A failure reply changes nothing; the reload hook goes through autoRefreshData, so a retry
     * shows progress again.
     */
    private void getData() {
        NetLoader.getInstance().getDepartmentList(departmentView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataArr());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONArray dataArr) {
        if (dataArr == null) {
            return;
        }

        // The parent list is emptied and shown empty before parsing, so old rows disappear even
        // when the new array parses to nothing.
        this.parentList.clear();
        this.parentAdapter.notifyDataSetChanged();
        List<Param> list = JSON.parseArray(dataArr.toString(), Param.class);
        // Row 0 is selected only when something was parsed, because doSelectedParent reads it by
        // index.
        if (!BaseUtils.isEmpty(list)) {
            this.parentList.addAll(list);
            doSelectedParent(0);
        }
    }

    /**
     * isNeedShowProgress is true for the keyboard search key and false for watcher changes; a
     * reload repeats with the same flag but reads the box again.
     */
    @Override
    public void doSearch(final boolean isNeedShowProgress) {
        if (isNeedShowProgress) {
            this.departmentView.showProgress();
        }
        String searchKey = this.departmentView.getSearchInputView().getText().toString();
        this.searchAdapter.setKeyword(searchKey);
        NetLoader.getInstance().doDepartmentSearch(this.departmentView.getBaseActivity(), searchKey, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A reply for a query that is no longer the current input is ignored.
                if (!searchKey.equals(departmentView.getSearchInputView().getText().toString())) {
                    return;
                }
                JSONArray jsonArray = responseInfo.getDataArr();
                searchList.clear();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        Param param = new Param();
                        param.setName(formatName(jsonObject.optString("departDl"), jsonObject.optString("departXl")));
                        searchList.add(param);
                    }
                }
                searchAdapter.notifyDataSetChanged();
                // The result list is shown only while the box still has text, the same test the
                // text watcher uses.
                departmentView.refreshSearchVisible(departmentView.getSearchInputView().length() > 0);
                refreshNullDataSearch();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSearch(isNeedShowProgress);
            }
        });
    }

    private void refreshNullDataSearch() {
        if (BaseUtils.isEmpty(searchList)) {
            departmentView.showError(resNullData, tipsNullDataSearch);
        } else {
            departmentView.dismissError();
        }
    }

    @Override
    public void doCancelSearch() {
        // Clearing the text is enough: the text watcher then sees an empty box, hides the results
        // and updates the cancel control.
        departmentView.getSearchInputView().setText(null);
    }
}
