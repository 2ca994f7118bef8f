/*
 * Settings view: the presenter pushes cache text, version text and logout row visibility.
 */
package com.fenvemex.patient.module.setting.view;

import com.fenvemex.patient.IBaseView;

public interface ISettingView extends IBaseView {

  void refreshCache(String content);

  void refreshVersion(String content);

  void refreshLogoutVisible(boolean visible);
}
