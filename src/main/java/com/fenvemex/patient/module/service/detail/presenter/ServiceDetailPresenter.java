/*
 * Reads a service detail and an optional appointed nurse from the launching intent, shows the
 * detail page in a WebViewFragment and forwards the order action to OrderHelper. initData must run
 * before doOrder, because doOrder uses the two fields that initData fills.
 */
package com.fenvemex.patient.module.service.detail.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.module.service.detail.view.IServiceDetailView;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.module.web.WebViewFragment;
import com.fenvemex.patient.module.web.interfaces.OnWebViewListener;

public class ServiceDetailPresenter implements IServiceDetailPresenter, BaseData {
    private final IServiceDetailView serviceDetailView;

    private ServiceDetail serviceDetail;
    private User nurseAppoint;

    public ServiceDetailPresenter(IServiceDetailView serviceDetailView) {
        this.serviceDetailView = serviceDetailView;
    }

    /************************************************** Interface **************************************************/

    @Override
    public void initData() {
        BaseActivity activity = serviceDetailView.getBaseActivity();
        Intent intent = activity.getIntent();
        // Both values arrive as JSON strings inside the "Bundle" extra. Without that extra or a
        // parsable ServiceDetail, the method stops before touching the UI, and doOrder then
        // receives null fields.
        Bundle bundle = intent.getBundleExtra("Bundle");
        if (bundle != null) {
            serviceDetail = JSON.parseObject(bundle.getString("ServiceDetail"), ServiceDetail.class);
            nurseAppoint = JSON.parseObject(bundle.getString("Nurse"), User.class);
        }
        if (serviceDetail == null) {
            return;
        }

        String title = serviceDetail.getName();
        serviceDetailView.refreshTitle(title);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        WebViewFragment webViewFragment = WebViewFragment.getInstance(fragmentManager);
        {
            Bundle arguments = new Bundle();
            // The page address is URL_SERVICE_DETAIL followed by the service id, so id 12 appends
            // "12" to that base.
            arguments.putString("PreviewUrl", URL_SERVICE_DETAIL + serviceDetail.getId());
            arguments.putString("PreviewTitle", title);
            webViewFragment.setArguments(arguments);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment that is already present is only shown; otherwise it is added under TAG, so
        // that WebViewFragment.getInstance finds it next time.
        if (webViewFragment.isAdded()) {
            fragmentTransaction.show(webViewFragment);
        } else {
            fragmentTransaction.add(serviceDetailView.getFragmentRootId(), webViewFragment, WebViewFragment.TAG);
        }
        // Commits even if the activity state has already been saved, so this transaction may be
        // lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        // Titles reported by the web view replace the service name shown as the screen title.
        webViewFragment.setOnWebViewListener(new OnWebViewListener() {
            @Override
            public void onRefreshTitle(String title) {
                super.onRefreshTitle(title);
                serviceDetailView.refreshTitle(title);
            }
        });
    }

    /**
     * 预约
     */
    @Override
    public void doOrder() {
        OrderHelper.getInstance().doOrder(serviceDetailView.getBaseActivity(), serviceDetail, nurseAppoint);
    }
}
