package com.fenvemex.patient.module.user.info.view;

import com.fenvemex.patient.IBaseView;

/**
 * 个人信息界面接口
 */

public interface IPersonInfoView extends IBaseView {

    /**
     * 刷新头像
     *
     * @param avatar
     */
    void refreshAvatar(String avatar);

    /**
     * 刷新真实姓名
     *
     * @param realName
     */
    void refreshName(CharSequence realName);

    /**
     * 刷新手机号
     *
     * @param phone
     */
    void refreshPhone(CharSequence phone);
}
