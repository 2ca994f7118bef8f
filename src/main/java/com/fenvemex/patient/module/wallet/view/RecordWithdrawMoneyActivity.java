/*
 * Shows a money amount and a paged withdrawal record list with pull-down refresh and load-more,
 * driven by a presenter. onCreate wires the list's refresh and load-more events to the presenter,
 * then creates it. It then calls the presenter's initData, initAdapter and autoRefreshData in that
 * order. List results come back through setAdapter, loadSuccess, refreshLoadMoreState and
 * loadFailure, which delegate to the RefreshLoadMoreHelper singleton. refreshMoney writes the
 * amount text.
 */
package com.fenvemex.patient.module.wallet.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.fenvemex.patient.module.wallet.presenter.IRecordWithdrawMoneyPresenter;
import com.fenvemex.patient.module.wallet.presenter.RecordWithdrawMoneyPresenter;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

public class RecordWithdrawMoneyActivity extends BaseActivity implements IRecordWithdrawMoneyView {

    private IRecordWithdrawMoneyPresenter recordWithdrawMoneyPresenter;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.rv_record)
    LRecyclerView rv_record;

    public static void startActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, RecordWithdrawMoneyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_record_withdraw_money));

        setListener();
        initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_record_withdraw_money;
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_record.setLayoutManager(manager);

        DividerItemDecoration dividerItemDecoration = DividerItemDecoration.getDefault();
        dividerItemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        // The transparent divider of height vertical_space_smaller only spaces the rows apart.
        dividerItemDecoration.setDividerHeight(getResDimension(R.dimen.vertical_space_smaller));
        rv_record.addItemDecoration(dividerItemDecoration);

        RefreshLoadMoreHelper.getInstance().setStyle(rv_record);
    }

    private void setListener() {
        // The presenter is looked up when a refresh or load-more event fires, not now, so
        // registering before initData assigns it is fine as long as no event arrives in between.
        rv_record.setOnRefreshListener(() -> recordWithdrawMoneyPresenter.downRefreshData());
        rv_record.setOnLoadMoreListener(() -> recordWithdrawMoneyPresenter.loadMoreData());

        // Hands the activity and list to the image loader helper's scroll-load hook.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_record);
    }

    private void initData() {
        // recordWithdrawMoneyPresenter is null until here, so initView and setListener must not
        // call it directly.
        recordWithdrawMoneyPresenter = new RecordWithdrawMoneyPresenter(this);
        // Unlike the other list screens here, an initData step runs on the presenter before its
        // adapter is set up and the first refresh starts.
        recordWithdrawMoneyPresenter.initData();
        recordWithdrawMoneyPresenter.initAdapter();
        recordWithdrawMoneyPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_record.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_record);
    }

    @Override
    public void refreshLoadMoreState(boolean enable) {
        // The enable flag goes to the helper unchanged, along with the activity and list.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_record, enable);
    }

    @Override
    public void loadFailure(String failureReason, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        // Reason, response and fail callback are forwarded as received; the helper decides how the
        // list shows the failure.
        RefreshLoadMoreHelper.getInstance().loadFailure(failureReason, activity, rv_record, netResponseInfo, netRequestFailCallBack);
    }

    @Override
    public void refreshMoney(CharSequence money) {
        // Taking a CharSequence lets styled text, such as spans, reach the TextView as given.
        tv_money.setText(money);
    }
}
