/*
 * Contract the Mine screen's view calls into: visibility and refresh triggers that load profile
 * data, plus one navigation action for each menu entry.
 */
package com.fenvemex.patient.module.mine.presenter;

public interface IMinePresenter {

    //通知可见
    void onVisibleToUser(boolean isVisibleToUser);

    //初始化数据
    void initData();

    //自动刷新数据
    void autoRefreshData();

    //下拉刷新数据
    void downRefreshData();

    void doSetting();

    void doUserInfo();

    void doWallet();

    void doBill();

    void doAddress();

    void doCoupon();

    void doInvite();

    void doInviteCodeFill();

    void doCustomerService();

}
