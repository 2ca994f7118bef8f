/*
 * Hosts a map above a pageable location list, plus a separate search-result list, and forwards
 * every user action to a LocationPresenter. The presenter calls back through ILocationView. The
 * presenter is created in initView, and adapters arrive through setAdapter once initData asks the
 * presenter for them. Loading, failure and load-more state of the location list is delegated to
 * RefreshLoadMoreHelper. The map view needs the activity lifecycle forwarded to it, so each
 * lifecycle override passes the call on after the superclass's. Search mode and map mode are
 * switched as a whole by refreshSearchVisible.
 */
package com.fenvemex.patient.module.location.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.MapView;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.PermissionHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.location.adapter.LocationRecyclerAdapter;
import com.fenvemex.patient.module.location.presenter.ILocationPresenter;
import com.fenvemex.patient.module.location.presenter.LocationPresenter;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

public class LocationActivity extends BaseActivity implements ILocationView {

    @BindView(R.id.map_content)
    MapView map_content;
    @BindView(R.id.rv_location)
    LRecyclerView rv_location;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.layout_location)
    View layout_location;
    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;

    /**
     * Submit button taken from the title bar's first right slot; initView fills it and its click
     * goes to the presenter's doSubmit.
     */
    private TextView right_1;

    private ILocationPresenter locationPresenter;

    /**
     * Opens the screen only after location permission is granted; when it is denied nothing opens.
     * The result returns to the caller's onActivityResult under request code REQUEST_LOCATION.
     */
    public static void startActivity(final BaseFrameActivity activity) {
        PermissionHelper.getInstance().requestLocation(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                Intent intent = new Intent(activity, LocationActivity.class);
                activity.startActivityForResult(intent, REQUEST_LOCATION);
            }

            @Override
            public void onPermissionsDenied() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_location));
        // setListener dereferences right_1 and locationPresenter, which only initView assigns, so
        // initView must already have run when onCreate gets here; initData needs the presenter
        // too.
        setListener();
        initData();
        // The map view must receive onCreate with the saved state before it can draw; the
        // overrides below forward onSaveInstanceState, onResume, onPause and onDestroy the same
        // way.
        map_content.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen by itself; whether
        // anything closes is left to the presenter.
        locationPresenter.onBackPressed();
    }

    @Override
    public CharSequence getBackCharSequence() {
        // The back slot shows a cancel label instead of an icon, since isBackIconVisible below
        // returns false.
        return getString(R.string.cancel);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null guard skips forwarding when the map field was never bound.
        if (map_content != null) map_content.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (map_content != null) map_content.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (map_content != null) map_content.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map_content != null) map_content.onDestroy();
    }

    @Override
    public void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.submit);
        right_1.setVisibility(View.VISIBLE);

        // Both lists get the same vertical layout and divider; only the search list also asks the
        // divider to draw at its edges.
        setLocationRecyclerView(rv_location, false);
        setLocationRecyclerView(rv_search, true);

        //设置 HeaderView 样式
        RefreshLoadMoreHelper.getInstance().setStyle(rv_location);

        locationPresenter = new LocationPresenter(this);
    }

    private void setListener() {
        right_1.setOnClickListener(v -> locationPresenter.doSubmit());

        edt_search.addTextChangedListener(locationPresenter.getSearchTextWatcher());
        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            // The search key starts a search only when the field holds text, passing true to
            // doSearch.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0) {
                locationPresenter.doSearch(true);
            }
            // Returning true consumes every editor action, including a search key pressed on an
            // empty field, so the default keyboard handling never runs.
            return true;
        });
        layout_cancel_search.setOnClickListener(v -> locationPresenter.doCancelSearch());
        layout_location.setOnClickListener(v -> locationPresenter.doLocation());

        //rv_location
        rv_location.setPullRefreshEnabled(false);

        //设置刷新监听
        rv_location.setOnRefreshListener(() -> locationPresenter.downRefreshData());

        //设置加载更多监听的
        rv_location.setOnLoadMoreListener(() -> locationPresenter.loadMoreData());
    }

    private void initData() {
        locationPresenter.initAdapter();
    }

    /**
     * Builds a vertical linear list with a divider in the main_line colour and line_width height;
     * isIncludeEdge goes straight to the divider so each caller picks edge lines.
     */
    private void setLocationRecyclerView(RecyclerView recyclerView, boolean isIncludeEdge) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = DividerItemDecoration.getDefault();
        divider.setDivider(new ColorDrawable(getResColor(R.color.main_line)));
        divider.setDividerHeight(getResDimension(R.dimen.line_width));
        divider.setIncludeEdge(isIncludeEdge);
        recyclerView.addItemDecoration(divider);
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter, LocationRecyclerAdapter rvSearchAdapter) {
        // The location list takes the wrapping LRecyclerViewAdapter that LRecyclerView works with,
        // while the plain RecyclerView for search takes the plain adapter.
        rv_location.setAdapter(adapter);
        rv_search.setAdapter(rvSearchAdapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_location);
    }

    @Override
    public void refreshLoadMoreState(boolean isLoadMoreEnabled) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_location, isLoadMoreEnabled);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo info, NetRequestFailCallBack callBack) {
        // lastId, the response info and the retry callback pass through unchanged so the helper
        // can show the failure on the location list.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_location, info, callBack);
    }

    @Override
    public void refreshCancelSearchVisible(boolean isVisible) {
        layout_cancel_search.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshCancelSearchEnable(boolean isEnable) {
        layout_cancel_search.setEnabled(isEnable);
    }

    @Override
    public void refreshSearchVisible(boolean isVisible) {
        // The two modes are exclusive: true shows only the search list, and false shows the map,
        // location list and location button. INVISIBLE rather than GONE keeps the hidden views
        // laid out, so the map keeps its size while hidden.
        map_content.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        rv_location.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        layout_location.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);

        // Returning to map mode also clears any error display left on screen.
        if (!isVisible) dismissError();
    }

    @Override
    public void scrollToTop() {
        RecyclerViewHelper.getInstance().scrollToTop(rv_location);
    }

    @Override
    public CleanEditText getSearchInputView() {
        return edt_search;
    }

    @Override
    public MapView getMapView() {
        // Handed out so the presenter can drive the map directly.
        return map_content;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_location;
    }

    @Override
    public boolean isBackIconVisible() {
        return false;
    }
}
