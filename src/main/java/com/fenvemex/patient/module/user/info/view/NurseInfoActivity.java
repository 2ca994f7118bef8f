/*
 * Shows one nurse's profile screen: an info header with services, certificate and rating tips, a
 * scrolling list of ratings below it, a type tab bar, and a date and time panel for booking. The
 * activity only builds and wires views. NurseInfoPresenter, created in initView, owns the data and
 * pushes it back through the INurseInfoView refresh and visibility methods. Fields marked with
 * BindView are filled by NurseInfoActivity_ViewBinding, while the header's views are looked up by
 * hand from a separately inflated layout. initView must have run before setListener and initData,
 * because both dereference the presenter it creates.
 */
package com.fenvemex.patient.module.user.info.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerGridItemDecoration;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.media.ImageLoader;
import com.base.utils.media.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.time.adapter.OrderDateRecyclerAdapter;
import com.fenvemex.patient.module.order.time.adapter.OrderTimeRecyclerAdapter;
import com.fenvemex.patient.module.user.info.adapter.ServiceListNurseRecyclerAdapter;
import com.fenvemex.patient.module.user.info.presenter.INurseInfoPresenter;
import com.fenvemex.patient.module.user.info.presenter.NurseInfoPresenter;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

/**
 * 护士信息界面
 */

public class NurseInfoActivity extends BaseActivity implements INurseInfoView {

    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.rv_rating)
    LRecyclerView rv_rating;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_experience)
    TextView tv_experience;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;

    @BindView(R.id.layout_rating_level)
    ViewGroup layout_rating_level;

    /**
     * Inflated in initView instead of bound, because it is not part of the activity's own layout.
     * setAdapter attaches it as a header row of the rating list, so it scrolls together with the
     * ratings.
     */
    private View header_info;
    @BindView(R.id.tab_type)
    TabLayout tab_type;

    @BindView(R.id.layout_info)
    View layout_info;
    /**
     * These four views live inside header_info, so the view binding cannot reach them and initView
     * fills them with findViewById.
     */
    private View layout_null_data_service;
    private RecyclerView rv_service;
    private TextView tv_cert;
    private TextView tv_tips_rating;

    @BindView(R.id.layout_time)
    View layout_time;
    @BindView(R.id.rv_date)
    RecyclerView rv_date;
    @BindView(R.id.rv_time)
    RecyclerView rv_time;
    @BindView(R.id.layout_null_data_time)
    View layout_null_data_time;

    private INurseInfoPresenter nurseInfoPresenter;

    /**
     * 启动界面
     *
     * @param baseActivity
     */
    public static void startActivity(BaseActivity baseActivity, User nurseData, boolean isCanOrder) {
        // Without a nurse there is nothing to show, so a null nurseData ends the call silently and
        // no screen opens.
        if (nurseData == null) {
            return;
        }
        Intent intent = new Intent(baseActivity, NurseInfoActivity.class);
        Bundle bundle = new Bundle();
        // The nurse travels as a JSON string inside an inner Bundle stored under the "Bundle"
        // extra. The "Nurse" and "isCanOrder" keys must match whatever reads these extras.
        bundle.putString("Nurse", JSON.toJSONString(nurseData));
        bundle.putBoolean("isCanOrder", isCanOrder);
        intent.putExtra("Bundle", bundle);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitleText(getString(R.string.title_activity_nurse_info));

        // setListener runs before initData, so the load-more and follow listeners are in place
        // before the presenter starts its first automatic load.
        this.setListener();
        this.initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_nurse_info;
    }

    @Override
    public void initView() {
        //信息
        header_info = View.inflate(activity, R.layout.header_nurse_info, null);
        // Inflating with a null parent leaves the header without layout params, so they are set
        // here to span the full width and wrap the content height.
        header_info.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_null_data_service = header_info.findViewById(R.id.layout_null_data_service);
        rv_service = header_info.findViewById(R.id.rv_service);
        tv_cert = header_info.findViewById(R.id.tv_cert);
        tv_tips_rating = header_info.findViewById(R.id.tv_tips_rating);
        //服务列表
        rv_service.setHasFixedSize(true);
        // Services stack vertically, separated by transparent dividers of bold line width that
        // serve only as spacing.
        LinearLayoutManager serviceLayoutManager = new LinearLayoutManager(activity);
        serviceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_service.setLayoutManager(serviceLayoutManager);
        DividerItemDecoration serviceDefaultItemDecoration = DividerItemDecoration.getDefault();
        serviceDefaultItemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        serviceDefaultItemDecoration.setDividerHeight(getResDimension(R.dimen.line_width_bold));
        rv_service.addItemDecoration(serviceDefaultItemDecoration);
        //预约时间列表
        rv_date.setHasFixedSize(true);
        // Dates scroll horizontally in one row. setIncludeEdge also puts the gap before the first
        // date and after the last one.
        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(activity);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_date.setLayoutManager(dateLayoutManager);
        DividerItemDecoration dateDefaultItemDecoration = DividerItemDecoration.getDefault();
        dateDefaultItemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        dateDefaultItemDecoration.setDividerWidth(getResDimension(R.dimen.horizontal_space_small));
        dateDefaultItemDecoration.setIncludeEdge(true);
        rv_date.addItemDecoration(dateDefaultItemDecoration);
        //可选时间列表
        rv_time.setHasFixedSize(true);
        // A four-column grid, held in a LinearLayoutManager variable because GridLayoutManager
        // extends it. With vertical orientation, time slots fill rows of four downward; for
        // example, ten slots give rows of 4, 4 and 2.
        LinearLayoutManager timeLayoutManager = new GridLayoutManager(activity, 4);
        timeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_time.setLayoutManager(timeLayoutManager);
        DividerGridItemDecoration timeDefaultItemDecoration = DividerGridItemDecoration.getDefault();
        timeDefaultItemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        timeDefaultItemDecoration.setDividerWidth(getResDimension(R.dimen.line_width_bold));
        timeDefaultItemDecoration.setDividerHeight(getResDimension(R.dimen.line_width_bold));
        rv_time.addItemDecoration(timeDefaultItemDecoration);
        //评价列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_rating.setLayoutManager(linearLayoutManager);
        DividerItemDecoration defaultItemDecoration = DividerItemDecoration.getDefault();
        defaultItemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        defaultItemDecoration.setDividerWidth(getResDimension(R.dimen.line_width_bold));
        rv_rating.addItemDecoration(defaultItemDecoration);
        // Pull-to-refresh is switched off on the rating list, so reaching the list end to load
        // more is the user's way to get further ratings. RefreshLoadMoreHelper then applies its
        // shared list style.
        rv_rating.setPullRefreshEnabled(false);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_rating);

        // Created last, after all views are configured. setListener and initData, called from
        // onCreate, both depend on this field already being set.
        nurseInfoPresenter = new NurseInfoPresenter(this);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        nurseInfoPresenter.setListener();

        // Refreshes go to the presenter's downRefreshData, while reaching the end of the list asks
        // loadMoreData for the next ratings.
        rv_rating.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                nurseInfoPresenter.downRefreshData();
            }
        });

        rv_rating.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载
                nurseInfoPresenter.loadMoreData();
            }
        });

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_rating);

        // Each tap asks the presenter to follow. The presenter can disable the button through
        // refreshViewEnable and restyle it through refreshFollow.
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注护士
                nurseInfoPresenter.doFollow();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presenter first prepares its data, then builds the adapters, and only then starts
        // the first load. Keep this order as written.
        nurseInfoPresenter.initData();
        nurseInfoPresenter.initAdapter();
        nurseInfoPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter, ServiceListNurseRecyclerAdapter serviceListNurseRecyclerAdapter, OrderDateRecyclerAdapter orderTimeDateRecyclerAdapter, OrderTimeRecyclerAdapter orderTimeRecyclerAdapter) {
        // The header must be added to the wrapping adapter before that adapter is set on
        // rv_rating, so the info header is the first row above the ratings. The other three
        // adapters go to lists inside the header and the time panel.
        adapter.addHeaderView(header_info);
        rv_rating.setAdapter(adapter);
        rv_service.setAdapter(serviceListNurseRecyclerAdapter);
        rv_date.setAdapter(orderTimeDateRecyclerAdapter);
        rv_time.setAdapter(orderTimeRecyclerAdapter);
    }

    @Override
    public void loadSuccess() {
        // Ends the rating list's current loading state through the shared helper.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_rating);
    }

    @Override
    public void refreshLoadMoreState(boolean isNoMore) {
        // isNoMore set to true tells the helper that the rating list has no further pages to load.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_rating, isNoMore);
    }

    @Override
    public void loadFailure(String errorTips, NetResponseInfo netResponseInfo, NetRequestFailCallBack refreshRequestAction) {
        // Hands the error tips, the response and the retry callback to the helper, which decides
        // what the rating list shows on failure.
        RefreshLoadMoreHelper.getInstance().loadFailure(errorTips, activity, rv_rating, netResponseInfo, refreshRequestAction);
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        tv_follow.setEnabled(isEnable);
    }

    @Override
    public void refreshAvatar(String avatar) {
        ImageLoader.loadAvatar(activity, avatar, img_avatar);
    }

    @Override
    public void refreshName(CharSequence realName) {
        tv_name.setText(realName);
    }

    @Override
    public void refreshExperience(CharSequence experience) {
        tv_experience.setText(experience);
    }

    @Override
    public void refreshFollow(CharSequence followText, int textColor, int drawableResId) {
        // textColor is applied as a resolved color value, not a resource id, while drawableResId
        // must be a drawable resource id for the background.
        tv_follow.setText(followText);
        tv_follow.setTextColor(textColor);
        tv_follow.setBackgroundResource(drawableResId);
    }

    @Override
    public void refreshOrderNum(CharSequence text) {
        tv_order_num.setText(text);
    }

    @Override
    public void refreshInfoVisible(int visibility) {
        layout_info.setVisibility(visibility);
    }

    @Override
    public void refreshServiceNullDataVisible(int visibility) {
        layout_null_data_service.setVisibility(visibility);
    }

    @Override
    public void refreshRatingTips(CharSequence text) {
        tv_tips_rating.setText(text);
    }

    @Override
    public void refreshCert(CharSequence text) {
        tv_cert.setText(text);
    }

    @Override
    public void refreshTimeVisible(int visibility) {
        layout_time.setVisibility(visibility);
    }

    @Override
    public void refreshTimeListVisible(int visibility) {
        // The date and time lists are shown or hidden together, so one visibility value covers
        // both.
        rv_date.setVisibility(visibility);
        rv_time.setVisibility(visibility);
    }

    @Override
    public void refreshTimeNullDataVisible(int visibility) {
        layout_null_data_time.setVisibility(visibility);
    }

    @Override
    public ViewGroup getRatingLevel() {
        // getRatingLevel and getTabLayout return the views themselves, so the presenter can fill
        // the rating level group and the type tabs directly.
        return layout_rating_level;
    }

    @Override
    public TabLayout getTabLayout() {
        return tab_type;
    }

}
