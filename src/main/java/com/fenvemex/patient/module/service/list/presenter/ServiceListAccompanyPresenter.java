/*
 * Loads the accompany service list from the network into a ServiceListRecyclerAdapter. initAdapter
 * must run first, because it creates the list and adapter that refreshData fills. autoRefreshData
 * shows progress before fetching, while downRefreshData fetches without it. A reload from the
 * failure callback starts over through autoRefreshData.
 */
package com.fenvemex.patient.module.service.list.presenter;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.module.service.list.adapter.ServiceListRecyclerAdapter;
import com.fenvemex.patient.module.service.list.view.IServiceListAccompanyView;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ServiceListAccompanyPresenter implements IServiceListAccompanyPresenter {

    private final IServiceListAccompanyView serviceListView;
    private List<ServiceDetail> serviceList;
    private ServiceListRecyclerAdapter serviceAdapter;

    public ServiceListAccompanyPresenter(IServiceListAccompanyView serviceListView) {
        this.serviceListView = serviceListView;
    }

    @Override
    public void initAdapter() {
        // The adapter keeps this same list instance, so the clear and addAll calls here decide
        // what it displays.
        serviceList = new ArrayList<>();
        serviceAdapter = new ServiceListRecyclerAdapter(serviceListView.getBaseActivity(),
                serviceList);
        serviceListView.setAdapter(serviceAdapter);
    }

    @Override
    public void autoRefreshData() {
        serviceListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetLoader.getInstance().getServiceListAccompany(serviceListView.getBaseActivity(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo netRequestInfo,
                            NetResponseInfo netResponseInfo) {
                        // Parses the response data array; onFailure leaves the current list
                        // untouched.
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
                        autoRefreshData();
                    }
                });
    }

    private void refreshData(JSONArray data) {
        // A missing data array keeps the old rows, while an empty one clears them.
        if (data == null) {
            return;
        }
        serviceList.clear();
        // fastjson parses the array's JSON text into ServiceDetail objects; for example, two
        // elements give two rows.
        List<ServiceDetail> items = JSON.parseArray(data.toString(),
                ServiceDetail.class);
        if (!BaseUtils.isEmpty(items)) {
            serviceList.addAll(items);
        }
        serviceAdapter.notifyDataSetChanged();
    }
}
