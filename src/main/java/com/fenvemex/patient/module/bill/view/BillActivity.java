/*
 * Shows the bill detail list screen. The static starter opens it only after the login check
 * passes. onCreate registers the refresh and load-more listeners, then creates the presenter,
 * which builds the adapter and starts the first refresh. As the IBillView, it passes the
 * presenter's results to RefreshLoadMoreHelper for the list widget.
 */
package com.fenvemex.patient.module.bill.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.media.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.bill.presenter.BillPresenter;
import com.fenvemex.patient.module.bill.presenter.IBillPresenter;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

/**
 * <p>创建描述: 明细</p>
 */
public class BillActivity extends BaseActivity implements IBillView {
    @BindView(R.id.rv_record)
    LRecyclerView rv_record;

    public static void startActivity(BaseActivity context) {
        if (!LoginHelper.getInstance().checkLogin(context)) {
            // If checkLogin returns false, the screen is not opened.
            return;
        }
        context.startActivity(new Intent(context, BillActivity.class));
    }

    private IBillPresenter billPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_bill));

        // The listener lambdas read billPresenter when they fire, so registering them before
        // initData assigns it works as long as no refresh or load-more event arrives in between.
        setListener();

        initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_bill;
    }

    @Override
    public void initView() {
        // A vertical list whose transparent divider, vertical_space_smaller high, only adds
        // spacing between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_record.setLayoutManager(layoutManager);
        final DividerItemDecoration divider = DividerItemDecoration.getDefault();
        divider.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        divider.setDividerHeight(getResDimension(R.dimen.vertical_space_smaller));
        rv_record.addItemDecoration(divider);

        RefreshLoadMoreHelper.getInstance().setStyle(rv_record);
    }

    private void setListener() {
        rv_record.setOnRefreshListener(() -> billPresenter.downRefreshData());

        rv_record.setOnLoadMoreListener(() -> billPresenter.loadMoreData());

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_record);
    }

    /**
     * initAdapter must come before autoRefreshData, because the refresh fills the list and
     * notifies the adapter that initAdapter creates.
     */
    private void initData() {
        billPresenter = new BillPresenter(this);
        billPresenter.initAdapter();
        billPresenter.autoRefreshData();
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
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_record, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack callBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId,
                activity, rv_record, responseInfo, callBack);
    }
}
