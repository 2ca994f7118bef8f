package com.fenvemex.patient.module.homepage.presenter;

/**
 * Homepage界面的Presenter的接口类
 */
public interface IHomepagePresenter {

    /**
     * 初始化适配器
     */
    void initAdapter();

    /**
     * 自动刷新数据
     */
    void autoRefreshData();

    /**
     * 下拉刷新
     */
    void downRefreshData();

    /**
     * 加载更多
     */
    void loadMoreData();

    /**
     * 定位
     */
    void doLocation();

    /**
     * 消息
     */
    void doMessage();

    /**
     * 服务上门
     */
    void doServiceDoor();

    /**
     * 陪同就医
     */
    void doServiceAccompany();

    /**
     * 护士
     */
    void doNurse();

    /**
     * 销毁
     */
    void onDestroy();
}
