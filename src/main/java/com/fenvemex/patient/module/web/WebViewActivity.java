/*
 * Hosts a WebViewFragment that shows a given URL and keeps the title bar in step with the page.
 * startActivity packs the URL and title into a nested Bundle, and initView hands that Bundle to
 * the fragment as its arguments. Back presses and activity results go to the fragment first.
 * setListener reaches the fragment through the field assigned in initView, so initView must run
 * first.
 */
package com.fenvemex.patient.module.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.web.interfaces.OnWebViewListener;

public class WebViewActivity extends BaseActivity {

    /**
     * Container in activity_web_view that receives the fragment.
     */
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;
    private WebViewFragment fragment;

    public static void startActivity(BaseActivity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PreviewUrl", url);
        bundle.putString("PreviewTitle", title);
        intent.putExtra("Bundle", bundle);
        // Extras are nested in a Bundle under "Bundle". WebViewFragment.initData reads the keys
        // PreviewUrl and PreviewTitle. The activity is started for result with request code
        // REQUEST_VIEW_WEB.
        activity.startActivityForResult(intent, REQUEST_VIEW_WEB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setInterceptFastDoubleClick(false);
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes Back while its web view has history. Only when it has none does
        // the activity handle Back the usual way.
        if(fragment != null && fragment.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Reuses a fragment already registered under WebViewFragment.TAG, such as one restored
        // after recreation, so it is shown rather than added a second time.
        fragment = WebViewFragment.getInstance(fm);
        fragment.setArguments(getIntent().getBundleExtra("Bundle"));
        if(fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(FRAGMENT_ROOT, fragment, WebViewFragment.TAG);
        }
        // Allows the commit even after the activity state has been saved, where a plain commit
        // would throw.
        ft.commitAllowingStateLoss();

    }

    private void setListener() {
        fragment.setOnWebViewListener(new OnWebViewListener() {
            @Override
            public void onRefreshTitle(String title) {
                super.onRefreshTitle(title);
                WebViewActivity.super.setTitleText(title);
            }
        });
    }

    private void initData() {

    }

}
