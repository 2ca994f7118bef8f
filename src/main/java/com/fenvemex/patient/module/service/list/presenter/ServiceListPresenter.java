/*
 * Presenter for a tabbed service list: each fetched ServiceType becomes a tab, and the list shows
 * the services of the selected type. initData reads an optional preselected type from the intent.
 * initAdapter creates the shared lists and adapter, and setListener swaps the list when a tab is
 * selected, so initAdapter must run before any tab event or response arrives. Each network
 * response rebuilds typeList, fills the list for the chosen type and rebuilds the tabs.
 */
package com.fenvemex.patient.module.service.list.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.module.service.list.adapter.ServiceListRecyclerAdapter;
import com.fenvemex.patient.module.service.list.view.IServiceListView;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.module.service.model.ServiceType;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ServiceListPresenter implements IServiceListPresenter, BaseData {

    private final IServiceListView serviceListView;
    private List<ServiceDetail> serviceList;
    private List<ServiceType> typeList;
    private ServiceType serviceType;
    private ServiceListRecyclerAdapter serviceAdapter;

    public ServiceListPresenter(IServiceListView serviceListView) {
        this.serviceListView = serviceListView;
    }

    @Override
    public void setListener() {
        // Selecting a tab replaces the rows with the services of the type at that tab's index; the
        // local serviceType shadows the field.
        serviceListView.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                serviceList.clear();
                ServiceType serviceType = typeList.get(tab.getPosition());
                serviceList.addAll(serviceType.getList());
                serviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = serviceListView.getBaseActivity().getIntent();
        // The type arrives as JSON under "ServiceType" inside the nested "Bundle" extra. With no
        // bundle, serviceType stays null and the first type is shown.
        Bundle bundle = intent.getBundleExtra("Bundle");
        if (bundle != null) {
            serviceType = JSON.parseObject(bundle.getString("ServiceType"), ServiceType.class);
        }
    }

    @Override
    public void initAdapter() {
        typeList = new ArrayList<>();
        serviceList = new ArrayList<>();
        serviceAdapter = new ServiceListRecyclerAdapter(serviceListView.getBaseActivity(),
                serviceList);
        serviceListView.setAdapter(serviceAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Shows progress, then fetches; downRefreshData fetches without the progress step.
        serviceListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetLoader.getInstance().getServiceList(serviceListView.getBaseActivity(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo netRequestInfo,
                            NetResponseInfo netResponseInfo) {
                        refreshData(netResponseInfo.getDataArr());
                    }

                    @Override
                    public void onFailure(NetRequestInfo netRequestInfo,
                            NetResponseInfo netResponseInfo) {
                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // A reload request from the failure handler starts a fresh fetch with
                        // progress.
                        autoRefreshData();
                    }
                });
    }

    private void refreshData(JSONArray data) {
        // A null array leaves types, rows and tabs as they were.
        if (data == null) {
            return;
        }
        typeList.clear();
        List<ServiceType> items = JSON.parseArray(data.toString(),
                ServiceType.class);
        if (!BaseUtils.isEmpty(items)) {
            typeList.addAll(items);
        }
        // indexOf relies on ServiceType equality. For example, types [A, B, C] with serviceType
        // equal to B give position 1, while no match (-1) or no preselection falls back to 0.
        int position = 0;
        serviceList.clear();
        if (serviceType != null) {
            position = typeList.indexOf(serviceType);
            if (position < 0) {
                position = 0;
            }
        }
        // Skipped for an empty response, which leaves the list empty.
        if (!typeList.isEmpty()) {
            serviceList.addAll(typeList.get(position).getList());
        }
        serviceAdapter.notifyDataSetChanged();
        refreshTabLayout();
    }

    private void refreshTabLayout() {
        TabLayout tabLayout = serviceListView.getTabLayout();
        // All old tabs are removed first, so each response yields one tab per type.
        tabLayout.removeAllTabs();
        // The loop variable shadows the field, which is why the preselected type is read as
        // this.serviceType.
        for (ServiceType serviceType : typeList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(serviceType.getName());
            // With no preselected type, or one missing from typeList, each tab takes the default
            // selection. Otherwise only the tab matching serviceType is added as selected.
            if (this.serviceType == null || !typeList.contains(this.serviceType)) {
                tabLayout.addTab(tab);
            }
            else {
                // addTab with true selects the matching tab, which fires the tab listener and
                // refills the list from that type.
                tabLayout.addTab(tab, BaseUtils.equals(serviceType, this.serviceType));
            }
        }
    }
}
