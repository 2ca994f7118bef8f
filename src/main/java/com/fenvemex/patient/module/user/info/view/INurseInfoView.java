package com.fenvemex.patient.module.user.info.view;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.order.time.adapter.OrderDateRecyclerAdapter;
import com.fenvemex.patient.module.order.time.adapter.OrderTimeRecyclerAdapter;
import com.fenvemex.patient.module.user.info.adapter.ServiceListNurseRecyclerAdapter;

/**
 * 护士信息界面接口
 */

public interface INurseInfoView extends IBaseView {

    /**
     * 设置适配器
     *
     * @param adapter
     * @param serviceListNurseRecyclerAdapter
     * @param orderTimeDateRecyclerAdapter
     * @param orderTimeRecyclerAdapter
     */
    void setAdapter(LRecyclerViewAdapter adapter, ServiceListNurseRecyclerAdapter serviceListNurseRecyclerAdapter, OrderDateRecyclerAdapter orderTimeDateRecyclerAdapter, OrderTimeRecyclerAdapter orderTimeRecyclerAdapter);

    /**
     * 请求成功刷新
     */
    void loadSuccess();

    /**
     * 刷新加载更多状态
     *
     * @param isNoMore
     */
    void refreshLoadMoreState(boolean isNoMore);

    /**
     * 请求失败
     *
     * @param msg
     * @param responseInfo
     * @param refreshRequestAction
     */
    void loadFailure(String msg, NetResponseInfo responseInfo, NetRequestFailCallBack refreshRequestAction);

    /**
     * 刷新控件生效
     *
     * @param isEnable
     */
    void refreshViewEnable(boolean isEnable);

    /**
     * 刷新头像
     *
     * @param avatar
     */
    void refreshAvatar(String avatar);

    /**
     * 刷新姓名
     *
     * @param name
     */
    void refreshName(CharSequence name);

    /**
     * 刷新工作经验
     *
     * @param experience
     */
    void refreshExperience(CharSequence experience);

    /**
     * 刷新关注
     *
     * @param text
     * @param color
     * @param drawable
     */
    void refreshFollow(CharSequence text, int color, int drawable);

    /**
     * 刷新接单量
     *
     * @param text
     */
    void refreshOrderNum(CharSequence text);

    /**
     * 刷新信息显示
     *
     * @param visibility
     */
    void refreshInfoVisible(int visibility);

    /**
     * 刷新服务列表无数据显示
     *
     * @param visibility
     */
    void refreshServiceNullDataVisible(int visibility);

    /**
     * 刷新评价层级提示语
     *
     * @param text
     */
    void refreshRatingTips(CharSequence text);

    /**
     * 刷新资格证书
     *
     * @param text
     */
    void refreshCert(CharSequence text);

    /**
     * 刷新时间控件显示
     *
     * @param visibility
     */
    void refreshTimeVisible(int visibility);

    /**
     * 刷新时间列表显示
     *
     * @param visibility
     */
    void refreshTimeListVisible(int visibility);

    /**
     * 刷新时间无数据显示
     *
     * @param visibility
     */
    void refreshTimeNullDataVisible(int visibility);

    /**
     * 获取用户评价层级ViewGroup
     *
     * @return
     */
    ViewGroup getRatingLevel();

    /**
     * 获取类型TabLayout
     *
     * @return
     */
    TabLayout getTabLayout();
}
