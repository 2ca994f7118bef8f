/*
 * Settings presenter actions: initial load, cache clearing, agreement page, version check, logout.
 */
package com.fenvemex.patient.module.setting.preseter;

public interface ISettingPresenter {

  void initData();

  void doCache();

  void doPlatformAgreement();

  void doVersion();

  void doLogout();
}
