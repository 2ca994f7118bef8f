/*
 * Settings screen with rows for cache, platform agreement, version and logout. onCreate sets the
 * title and wires one shared click listener that routes each row by view id to the matching
 * presenter action. It then creates a SettingPresenter, whose initData fills the rows back through
 * refreshCache, refreshVersion and refreshLogoutVisible.
 */
package com.fenvemex.patient.module.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.setting.preseter.ISettingPresenter;
import com.fenvemex.patient.module.setting.preseter.SettingPresenter;

public class SettingActivity extends BaseActivity implements ISettingView {

  @BindView(R.id.layout_cache)
  View layout_cache;
  @BindView(R.id.tv_content_cache)
  TextView tv_content_cache;
  @BindView(R.id.layout_platform_agreement)
  View layout_platform_agreement;
  @BindView(R.id.layout_version)
  View layout_version;
  @BindView(R.id.tv_content_version)
  TextView tv_content_version;
  @BindView(R.id.layout_logout)
  View     layout_logout;

  private ISettingPresenter settingPresenter;

  public static void startActivity(BaseActivity activity) {
    activity.startActivity(new Intent(activity, SettingActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setTitleText(getString(R.string.title_activity_setting));
    setListener();
    initData();
  }

  @Override
  public int getContentViewResId() {
    return R.layout.activity_setting;
  }

  @Override
  public void initView() {

  }

  private void setListener() {
    // The listener uses settingPresenter, which is only assigned in initData. Taps are dispatched
    // after onCreate returns, so by then it is set.
    View.OnClickListener onClickListener = v -> {
      switch (v.getId()) {
        case R.id.layout_cache:
          settingPresenter.doCache();
          break;
        case R.id.layout_platform_agreement:
          settingPresenter.doPlatformAgreement();
          break;
        case R.id.layout_version:
          settingPresenter.doVersion();
          break;
        case R.id.layout_logout:
          settingPresenter.doLogout();
          break;
      }
    };

    // All four rows share one listener; a new row needs both a case in the switch and a
    // setOnClickListener call here.
    layout_cache.setOnClickListener(onClickListener);
    layout_platform_agreement.setOnClickListener(onClickListener);
    layout_version.setOnClickListener(onClickListener);
    layout_logout.setOnClickListener(onClickListener);
  }

  private void initData() {
    // Created after the listeners are set, and its initData immediately writes to the bound text
    // views.
    settingPresenter = new SettingPresenter(this);
    settingPresenter.initData();
  }

  @Override
  public void refreshCache(String content) {
    tv_content_cache.setText(content);
  }

  @Override
  public void refreshVersion(String content) {
    tv_content_version.setText(content);
  }

  @Override
  public void refreshLogoutVisible(boolean visible) {
    // GONE rather than INVISIBLE, so no empty gap is left where the logout row was.
    layout_logout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
