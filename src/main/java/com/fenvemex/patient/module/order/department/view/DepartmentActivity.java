/*
 * Screen where the user picks a department and returns it to the activity that started it.
 * setListener and initData both use the presenter that initView creates, so initView must have run
 * before them. onCreate hooks the search box to the presenter, then asks it to build adapters and
 * load the list. All choice logic and the result live in the presenter; this class only shows,
 * hides and enables views when asked.
 */
package com.fenvemex.patient.module.order.department.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.base.decoration.DividerItemDecoration;
import com.base.view.CleanEditText;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.department.adapter.ParamParentRecyclerAdapter;
import com.fenvemex.patient.module.order.department.adapter.ParamRecyclerAdapter;
import com.fenvemex.patient.module.order.department.adapter.ParamSearchRecyclerAdapter;
import com.fenvemex.patient.module.order.department.presenter.DepartmentPresenter;
import com.fenvemex.patient.module.order.department.presenter.IDepartmentPresenter;

/** 科室视图层 */
public class DepartmentActivity extends BaseActivity implements IDepartmentView {

    /** 科室选择请求码 */
    public static final int REQ_DEPARTMENT = REQUEST_DEPARTMENT;

    private IDepartmentPresenter departmentPresenter;
    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;
    @BindView(R.id.rv_parent)
    RecyclerView rv_parent;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    /**
     * The pick comes back to the given activity's onActivityResult under REQ_DEPARTMENT.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, DepartmentActivity.class);
        activity.startActivityForResult(intent, REQ_DEPARTMENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_department));
        setListener();
        initData();
    }

    /**
     * The presenter decides: clear the search first, close the screen otherwise.
     */
    @Override
    public void onBackPressed() {
        departmentPresenter.onBackPressed();
    }

    @Override
    public void initView() {
        setRecyclerView(this.rv_parent);
        setRecyclerView(this.rv_child);
        setRecyclerView(this.rv_search);

        this.departmentPresenter = new DepartmentPresenter(this);
    }

    private void setListener() {
        this.edt_search.addTextChangedListener(this.departmentPresenter.getSearchTextWatcher());
        // The keyboard search key sends a search with progress only when the box has text; the
        // listener returns true in every case, so the key is consumed even when nothing is sent.
        this.edt_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0) {
                departmentPresenter.doSearch(true);
            }
            return true;
        });
        this.layout_cancel_search.setOnClickListener(v -> departmentPresenter.doCancelSearch());
    }

    /**
     * Adapters must exist before the first load fills their lists.
     */
    private void initData() {
        this.departmentPresenter.initAdapter();
        this.departmentPresenter.autoRefreshData();
    }

    /**
     * All three lists share this setup: vertical, fixed size, and a transparent divider whose
     * height works as spacing between rows.
     */
    private void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = DividerItemDecoration.getDefault();
        dividerItemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        dividerItemDecoration.setDividerHeight(getResDimension(R.dimen.line_width_bold));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void setAdapter(ParamParentRecyclerAdapter parentAdapter, ParamRecyclerAdapter childAdapter, ParamSearchRecyclerAdapter searchAdapter) {
        this.rv_parent.setAdapter(parentAdapter);
        this.rv_child.setAdapter(childAdapter);
        this.rv_search.setAdapter(searchAdapter);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_department;
    }

    @Override
    public CleanEditText getSearchInputView() {
        return this.edt_search;
    }

    @Override
    public void refreshCancelSearchVisible(boolean isVisible) {
        this.layout_cancel_search.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshCancelSearchEnable(boolean isEnable) {
        this.layout_cancel_search.setEnabled(isEnable);
    }

    @Override
    public void refreshSearchVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the hidden lists' layout space, so switching modes does
        // not shift the layout.
        this.rv_parent.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        this.rv_child.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        this.rv_search.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        // Leaving search mode also clears any empty-result message.
        if (!isVisible) {
            dismissError();
        }
    }
}
