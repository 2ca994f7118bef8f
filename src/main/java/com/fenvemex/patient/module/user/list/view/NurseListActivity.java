/*
 * Nurse list screen with a type tab bar, service and time selectors, a filter panel and a
 * pull-to-refresh nurse list; it forwards every user action to a NurseListPresenter. onCreate runs
 * the base setup, then wires listeners and asks the presenter to load data and build the adapter.
 * The presenter calls back through the INurseListView methods to set the adapter, report load
 * results and update the location label. The presenter and right_1 are created in initView and
 * used by setListener, so initView must have run before onCreate reaches setListener.
 */
package com.fenvemex.patient.module.user.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.media.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.user.list.presenter.INurseListPresenter;
import com.fenvemex.patient.module.user.list.presenter.NurseListPresenter;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

/**
 * 护士列表
 */

public class NurseListActivity extends BaseActivity implements INurseListView {

    @BindView(R.id.tab_type)
    TabLayout tab_type;
    @BindView(R.id.layout_service)
    View layout_service;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.layout_time)
    View layout_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.layout_filter)
    View layout_filter;
    @BindView(R.id.rv_filter)
    RecyclerView rv_filter;
    @BindView(R.id.btn_filter_reset)
    Button btn_filter_reset;
    @BindView(R.id.btn_filter_sure)
    Button btn_filter_sure;
    @BindView(R.id.layout_filter_space)
    View layout_filter_space;
    @BindView(R.id.rv_nurse)
    LRecyclerView rv_nurse;

    /**
     * Right-hand title bar text, used both as the location button and as the location label.
     */
    private TextView right_1;
    /**
     * Clickable action area of the custom title bar; a tap on it starts a search through the
     * presenter.
     */
    private View layout_search;

    /**
     * Set in initView; every click, pull-to-refresh and load-more is forwarded here.
     */
    private INurseListPresenter nurseListPresenter;

    /**
     * Opens the screen without extras.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, NurseListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_nurse_list;
    }

    @Override
    public void initView() {
        right_1 = super.getRight1();
        right_1.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.layout_nurse_list_title_bar, null);
        super.addTitleCustomActionView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The title bar search field is disabled, so nothing can be typed here; taps are caught by
        // layout_search instead.
        View edt_search = view.findViewById(R.id.edt_search);
        edt_search.setEnabled(false);
        layout_search = view.findViewById(R.id.layout_action);

        // Filter list: vertical, with transparent small gaps, and edge spacing turned on, unlike
        // the nurse list below.
        LinearLayoutManager linearLayoutManager_filter = new LinearLayoutManager(activity);
        linearLayoutManager_filter.setOrientation(LinearLayoutManager.VERTICAL);
        rv_filter.setLayoutManager(linearLayoutManager_filter);
        DividerItemDecoration decoration_filter = DividerItemDecoration.getDefault();
        decoration_filter.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        decoration_filter.setDividerHeight(getResDimension(R.dimen.vertical_space_small));
        decoration_filter.setIncludeEdge(true);
        rv_filter.addItemDecoration(decoration_filter);

        // Nurse list: vertical, with thicker transparent gaps (line_width_bold) and no edge
        // spacing; the shared helper then applies the refresh and load-more style.
        LinearLayoutManager linearLayoutManager_list = new LinearLayoutManager(activity);
        linearLayoutManager_list.setOrientation(LinearLayoutManager.VERTICAL);
        rv_nurse.setLayoutManager(linearLayoutManager_list);
        DividerItemDecoration decoration_list = DividerItemDecoration.getDefault();
        decoration_list.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        decoration_list.setDividerHeight(getResDimension(R.dimen.line_width_bold));
        rv_nurse.addItemDecoration(decoration_list);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_nurse);

        // Created last, after every view the presenter can reach through the getters has been
        // configured.
        nurseListPresenter = new NurseListPresenter(this);
    }

    /**
     * Dereferences nurseListPresenter and right_1, so initView must already have run.
     */
    private void setListener() {
        // Lets the presenter attach its own listeners before the view's click handlers are set.
        nurseListPresenter.setListener();

        // One shared listener dispatches by view id, and ids missing from the switch do nothing.
        // For example, a tap on right_1 calls doLocation, and a tap on the space outside the
        // filter panel calls doFilterDismiss.
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.layout_action:
                    nurseListPresenter.doSearch();
                    break;
                case R.id.right_1:
                    nurseListPresenter.doLocation();
                    break;
                case R.id.layout_service:
                    nurseListPresenter.doService();
                    break;
                case R.id.layout_time:
                    nurseListPresenter.doTime();
                    break;
                case R.id.btn_filter_reset:
                    nurseListPresenter.doFilterReset();
                    break;
                case R.id.btn_filter_sure:
                    nurseListPresenter.doFilterSure();
                    break;
                case R.id.layout_filter_space:
                    nurseListPresenter.doFilterDismiss();
                    break;
            }
        };

        right_1.setOnClickListener(onClickListener);
        layout_search.setOnClickListener(onClickListener);
        layout_service.setOnClickListener(onClickListener);
        layout_time.setOnClickListener(onClickListener);
        btn_filter_reset.setOnClickListener(onClickListener);
        btn_filter_sure.setOnClickListener(onClickListener);
        layout_filter_space.setOnClickListener(onClickListener);

        // Pull-down and scroll-to-end go straight to the presenter, which answers through
        // loadSuccess, refreshLoadMoreState or loadFailure.
        rv_nurse.setOnRefreshListener(() -> nurseListPresenter.downRefreshData());

        rv_nurse.setOnLoadMoreListener(() -> nurseListPresenter.loadMoreData());

        // Hooks the image loader to the nurse list's scrolling.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_nurse);
    }

    /**
     * Data is initialized before the adapter is built; keep this order.
     */
    private void initData() {
        nurseListPresenter.initData();
        nurseListPresenter.initAdapter();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_nurse.setAdapter(adapter);
    }

    /**
     * Ends the refresh or load-more indicator on the nurse list through the shared helper.
     */
    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_nurse);
    }

    @Override
    public void refreshLoadMoreState(boolean isEmpty) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_nurse, isEmpty);
    }

    @Override
    public void loadFailure(String errorMsg, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(errorMsg, activity, rv_nurse, netResponseInfo, netRequestFailCallBack);
    }

    /**
     * Switches the service, time and filter controls on or off together; the tab bar, location
     * button and search area are not touched.
     */
    @Override
    public void refreshViewEnable(boolean enabled) {
        layout_service.setEnabled(enabled);
        layout_time.setEnabled(enabled);
        btn_filter_reset.setEnabled(enabled);
        btn_filter_sure.setEnabled(enabled);
        layout_filter_space.setEnabled(enabled);
    }

    @Override
    public void refreshLocation(CharSequence charSequence) {
        right_1.setText(charSequence);
    }

    /**
     * Results from screens opened for a result reach the presenter after the base class has seen
     * them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        nurseListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public TabLayout getTabLayout() {
        return tab_type;
    }

    @Override
    public TextView getServiceView() {
        return tv_service;
    }

    @Override
    public TextView getTimeView() {
        return tv_time;
    }

    @Override
    public View getFilter() {
        return layout_filter;
    }

    @Override
    public RecyclerView getRecyclerViewFilter() {
        return rv_filter;
    }

    @Override
    public RecyclerView getRecyclerViewList() {
        return rv_nurse;
    }

    /**
     * The base onCreate comes first because the listener and data steps use the views and the
     * presenter set up before them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置监听
        setListener();

        // 初始化数据
        initData();
    }
}
