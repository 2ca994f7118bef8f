/*
 * Nurse search screen: it puts an editable search box in the title bar, opens the keyboard and
 * lists results in rv_nurse through a NurseSearchPresenter. Each text change goes to the
 * presenter's text watcher, and the keyboard search action starts a search only when the box has
 * text. The launch intent carries the caller's latitude and longitude inside a nested Bundle.
 */
package com.fenvemex.patient.module.user.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.base.decoration.DividerItemDecoration;
import com.base.view.CleanEditText;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.user.list.adapter.NurseListRecyclerAdapter;
import com.fenvemex.patient.module.user.list.presenter.INurseSearchPresenter;
import com.fenvemex.patient.module.user.list.presenter.NurseSearchPresenter;

/**
 * 护士搜索
 */

public class NurseSearchActivity extends BaseActivity implements INurseSearchView {

    private CleanEditText edt_search;

    @BindView(R.id.rv_nurse)
    RecyclerView rv_nurse;

    private INurseSearchPresenter nurseSearchPresenter;

    /**
     * Coordinates are stored under "LocationLat" and "LocationLng" in an inner Bundle, which is
     * itself put under the extra key "Bundle"; a reader has to unwrap both levels.
     */
    public static void startActivity(BaseActivity activity, double lat, double lng) {
        Intent intent = new Intent(activity, NurseSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("LocationLat", lat);
        bundle.putDouble("LocationLng", lng);
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_nurse_search;
    }

    @Override
    public void initView() {
        // Same title bar layout as the nurse list, but here the search field stays enabled and
        // takes input.
        View view = View.inflate(activity, R.layout.layout_nurse_list_title_bar, null);
        super.addTitleCustomActionView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        edt_search = view.findViewById(R.id.edt_search);

        rv_nurse.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_nurse.setLayoutManager(linearLayoutManager);

        DividerItemDecoration decoration = DividerItemDecoration.getDefault();
        decoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        decoration.setDividerHeight(getResDimension(R.dimen.line_width_bold));
        decoration.setIncludeEdge(true);
        rv_nurse.addItemDecoration(decoration);

        // Opens the keyboard at once so the user can type without tapping the field.
        showKeyboard(edt_search.getEditText());

        nurseSearchPresenter = new NurseSearchPresenter(this);
    }

    /**
     * Needs edt_search and nurseSearchPresenter, both set in initView.
     */
    private void setListener() {
        edt_search.addTextChangedListener(nurseSearchPresenter.getSearchTextWatcher());

        // A search action on empty text does nothing, and returning true marks every editor action
        // as handled, including those that are not a search.
        edt_search.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (edt_search.length() > 0) {
                    nurseSearchPresenter.doSearch(true);
                }
            }
            return true;
        });
    }

    /**
     * Data is initialized before the adapter is built, the same order the nurse list uses.
     */
    private void initData() {
        nurseSearchPresenter.initData();
        nurseSearchPresenter.initAdapter();
    }

    @Override
    public void setAdapter(NurseListRecyclerAdapter adapter) {
        rv_nurse.setAdapter(adapter);
    }

    @Override
    public CleanEditText getSearchInputView() {
        return edt_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置监听
        setListener();

        // 初始化数据
        initData();
    }
}
