/*
 * Drives the settings screen. initData fills in the cache size, the version label and whether the
 * logout row shows, and the do methods answer row taps. Cache sizing and cache clearing run on a
 * new thread and post their results back with runOnUiThread, so the view is only updated on the UI
 * thread. All work goes through the view's getBaseActivity and shared helper singletons, and the
 * presenter holds no state beyond the view.
 */
package com.fenvemex.patient.module.setting.preseter;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.ToastHelper;
import com.base.utils.media.ImageLoaderHelper;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.setting.view.ISettingView;
import com.fenvemex.patient.utils.DataHelper;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.SystemHelper;
import com.fenvemex.patient.utils.VersionHelper;

public class SettingPresenter implements ISettingPresenter, BaseData {

  private final ISettingView settingView;

  public SettingPresenter(ISettingView settingView) {
    this.settingView = settingView;
  }

  @Override
  public void initData() {
    refreshCache();
    refreshVersion();
    refreshLogout();
  }

  private void refreshCache() {
    BaseActivity activity = settingView.getBaseActivity();
    // Placeholder text shows until the background size computation posts the real value.
    settingView.refreshCache(activity.getString(R.string.content_setting_cache_start));
    new Thread(() -> {
      String cache = DataHelper.getInstance().getTotalCacheSize(activity);
      activity.runOnUiThread(() -> {
        settingView.refreshCache(cache);
      });
    }).start();
  }

  private void refreshVersion() {
    BaseActivity activity = settingView.getBaseActivity();
    String version = BaseInfo.version_name;
    // BaseInfo.version_name is substituted into the version string resource.
    settingView.refreshVersion(activity.getString(R.string.content_setting_version, version));
  }

  private void refreshLogout() {
    settingView.refreshLogoutVisible(LoginHelper.getInstance().isLogin());
  }

  @Override
  public void doCache() {
    BaseActivity activity = settingView.getBaseActivity();
    settingView.refreshCache(activity.getString(R.string.content_setting_cache_clear_loading));
    activity.showProgress(activity.getString(R.string.tips_setting_cache_clear_loading));
    // The memory cache is cleared on the calling thread, while app data and the image disk cache
    // are cleared on the worker thread.
    ImageLoaderHelper.getInstance().clearMemoryCache(activity);
    new Thread(() -> {
      DataHelper.getInstance().clearAllCache(activity);
      ImageLoaderHelper.getInstance().clearDiskCache(activity);
      activity.runOnUiThread(() -> {
        settingView.refreshCache(activity.getString(R.string.content_setting_cache_clear_complete));
        ToastHelper.getInstance().showShort(R.string.tips_setting_cache_clear_complete);
        // The progress shown before the thread started is dismissed only after both background
        // clears finish.
        activity.dismissProgress();
      });
    }).start();
  }

  @Override
  public void doPlatformAgreement() {
    // URL_PLATFORM_AGREEMENT comes from the BaseData interface this class implements.
    SystemHelper.getInstance().doViewWeb(settingView.getBaseActivity(), URL_PLATFORM_AGREEMENT);
  }

  @Override
  public void doVersion() {
    VersionHelper.getInstance().doCheckVersion(settingView.getBaseActivity(), true);
  }

  @Override
  public void doLogout() {
    LoginHelper.getInstance().showLogoutDialog(settingView.getBaseActivity());
  }
}
