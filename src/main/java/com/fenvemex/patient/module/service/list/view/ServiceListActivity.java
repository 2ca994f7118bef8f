/*
 * Screen that lists services in a vertical RecyclerView under a TabLayout of types. A caller may
 * pass a ServiceType, which fastjson serialises into the key "ServiceType" inside a Bundle extra
 * named "Bundle". The presenter is created in initView. onCreate then has it attach listeners,
 * load its data, build its adapter and start an automatic refresh. The presenter reads the tabs
 * through getTabLayout and returns the adapter through setAdapter.
 */
package com.fenvemex.patient.module.service.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.service.list.adapter.ServiceListRecyclerAdapter;
import com.fenvemex.patient.module.service.list.presenter.IServiceListPresenter;
import com.fenvemex.patient.module.service.list.presenter.ServiceListPresenter;
import com.fenvemex.patient.module.service.model.ServiceType;

public class ServiceListActivity extends BaseActivity implements IServiceListView {

  @BindView(R.id.tab_type)
  TabLayout  tab_type;
  @BindView(R.id.rv_service)
  RecyclerView rv_service;

  private IServiceListPresenter serviceListPresenter;

  public static void startActivity(BaseActivity activity) {
    // A null type still sends the "Bundle" extra, just without a "ServiceType" key.
    startActivity(activity, null);
  }

  public static void startActivity(BaseActivity activity, ServiceType serviceType) {
    Intent intent = new Intent(activity, ServiceListActivity.class);
    Bundle bundle = new Bundle();
    // Stored as a JSON string rather than a Parcelable, so the reader must parse it back into a
    // ServiceType.
    if (serviceType != null) bundle.putString("ServiceType", JSON.toJSONString(serviceType));
    intent.putExtra("Bundle", bundle);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setTitleText(getString(R.string.title_activity_service_list));
    setListener();
    initData();
  }

  @Override
  public int getContentViewResId() {
    return R.layout.activity_service_list;
  }

  @Override
  public void initView() {
    // Built here rather than in initData because setListener in onCreate already uses it; if
    // initView has not run before then, serviceListPresenter is null.
    serviceListPresenter = new ServiceListPresenter(this);

    rv_service.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rv_service.setLayoutManager(layoutManager);
  }

  private void setListener() {
    serviceListPresenter.setListener();
  }

  private void initData() {
    serviceListPresenter.initData();
    serviceListPresenter.initAdapter();
    serviceListPresenter.autoRefreshData();
  }

  @Override
  public void setAdapter(ServiceListRecyclerAdapter adapter) {
    rv_service.setAdapter(adapter);
  }

  @Override
  public TabLayout getTabLayout() {
    return tab_type;
  }
}
