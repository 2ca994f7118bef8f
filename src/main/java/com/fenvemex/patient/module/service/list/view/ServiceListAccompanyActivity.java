/*
 * Screen that shows the accompany service list in a vertical RecyclerView. onCreate sets the
 * title, then builds a ServiceListAccompanyPresenter, asks it to create its adapter and starts an
 * automatic refresh. The presenter hands the adapter back through setAdapter, which attaches it to
 * rv_service.
 */
package com.fenvemex.patient.module.service.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.service.list.adapter.ServiceListRecyclerAdapter;
import com.fenvemex.patient.module.service.list.presenter.IServiceListAccompanyPresenter;
import com.fenvemex.patient.module.service.list.presenter.ServiceListAccompanyPresenter;

/**
 * Description: 出陪列表专用
 */
public class ServiceListAccompanyActivity extends BaseActivity implements IServiceListAccompanyView {

  @BindView(R.id.rv_service)
  RecyclerView rv_service;

  private IServiceListAccompanyPresenter serviceListPresenter;

  /**
   * Starts this screen with no extras, unlike the tabbed list, which can carry a service type.
   */
  public static void startActivity(BaseActivity activity) {
    activity.startActivity(new Intent(activity, ServiceListAccompanyActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setTitleText(getString(R.string.title_activity_service_list_accompany));
    setListener();
    initData();
  }

  @Override
  public int getContentViewResId() {
    return R.layout.activity_service_list_accompany;
  }

  @Override
  public void initView() {
    // Tells RecyclerView that adapter changes do not change the list's own size, so it can skip
    // relayout of the RecyclerView itself.
    rv_service.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rv_service.setLayoutManager(layoutManager);
  }

  private void setListener() {
  }

  private void initData() {
    // The adapter is created before the refresh starts, and setAdapter needs rv_service to be
    // bound by then.
    serviceListPresenter = new ServiceListAccompanyPresenter(this);
    serviceListPresenter.initAdapter();
    serviceListPresenter.autoRefreshData();
  }

  @Override
  public void setAdapter(ServiceListRecyclerAdapter adapter) {
    rv_service.setAdapter(adapter);
  }

}
