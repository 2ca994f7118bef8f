/*
 * Shows one service's detail. It is started with the service, and optionally a nurse, serialized
 * to JSON in the intent. The static starters build those extras. onCreate wires the order button
 * and then creates a ServiceDetailPresenter that loads the data. The presenter calls back through
 * refreshTitle and getFragmentRootId.
 */
package com.fenvemex.patient.module.service.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.service.detail.presenter.IServiceDetailPresenter;
import com.fenvemex.patient.module.service.detail.presenter.ServiceDetailPresenter;
import com.fenvemex.patient.module.service.model.ServiceDetail;

public class ServiceDetailActivity extends BaseActivity implements IServiceDetailView {

    @BindView(R.id.btn_action_bottom)
    Button btn_order;
    @BindView(R.id.layout_fragment)
    View layout_fragment;
    private IServiceDetailPresenter serviceDetailPresenter;

    public static void startActivity(BaseActivity activity, ServiceDetail serviceDetail) {
        startActivity(activity, serviceDetail, null);
    }

    /**
     * 由护士发布的，传入User对象
     */
    public static void startActivity(BaseActivity activity, ServiceDetail serviceDetail,
            User nurse) {
        // Both objects travel as JSON strings inside a nested Bundle stored under the extra key
        // "Bundle". A reader must unpack them with the same "Bundle", "ServiceDetail" and "Nurse"
        // keys, and the nurse key is absent when nurse is null.
        Intent intent = new Intent(activity, ServiceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ServiceDetail", JSON.toJSONString(serviceDetail));
        if (nurse != null) {
            bundle.putString("Nurse", JSON.toJSONString(nurse));
        }
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener();
        initData();
    }

    @Override
    public void initView() {
        btn_order.setText(R.string.title_service_detail_action_order);
    }

    private void setListener() {
        // The lambda reads serviceDetailPresenter only when a click happens, so assigning the
        // presenter afterwards in initData works.
        btn_order.setOnClickListener(v -> serviceDetailPresenter.doOrder());
    }

    private void initData() {
        serviceDetailPresenter = new ServiceDetailPresenter(this);
        serviceDetailPresenter.initData();
    }

    @Override
    public void refreshTitle(String title) {
        super.setTitleText(title);
    }

    @Override
    public int getFragmentRootId() {
        // Returns the view id of the bound container so a fragment can be placed in it.
        return layout_fragment.getId();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_service_detail;
    }
}
