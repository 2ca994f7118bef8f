/*
 * Turns a dispatch request into navigation. The intent variant, called from DispatchActivity,
 * parses the push JSON and opens the message screen for MESSAGE pushes; otherwise it brings the
 * app's task forward. The string variant maps a type and a value through DispatchType and
 * DispatchPage to an event page, a web link or one of three native pages. Keys that match no entry
 * fall to DEFAULT and do nothing.
 */
package com.fenvemex.patient.module.dispatch;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.module.event.detail.view.EventDetailActivity;
import com.fenvemex.patient.module.invite.view.InviteActivity;
import com.fenvemex.patient.module.invite.view.InviteCodeFillActivity;
import com.fenvemex.patient.module.message.view.MessageActivity;
import com.fenvemex.patient.module.push.PushType;
import com.fenvemex.patient.module.push.model.Push;
import com.fenvemex.patient.module.service.list.view.ServiceListActivity;
import com.fenvemex.patient.utils.SystemHelper;

public class DispatchHelper implements BaseData {
    /**
     * @function 获取该类的唯一实例
     */
    public static DispatchHelper getInstance() {
        // The instance is built when InstanceHolder is first loaded, which happens on the first
        // call here.
        return DispatchHelper.InstanceHolder.instance;
    }

    /**
     * @attribute 该类的单例对象
     */
    private static class InstanceHolder {
        private static final DispatchHelper instance = new DispatchHelper();
    }

    private DispatchHelper() {}

    void dispatch(BaseActivity activity, Intent intent, boolean isNewMain) {
        Bundle bundle = intent.getBundleExtra("Bundle");
        Push push = null;
        if(bundle != null) {
            // A missing bundle and a payload that parses to null both leave push null, and both
            // fall back to a plain launch.
            push = JSON.parseObject(bundle.getString("Content"), Push.class);
        }
        if(push == null) {
            doLaunchApp(activity, isNewMain);
            return;
        }

        switch (PushType.getInstance(push.getType())) {
            case MESSAGE:
                MessageActivity.startActivity(activity);
                break;
            default:
                doLaunchApp(activity, isNewMain);
                break;
        }
    }

    private void doLaunchApp(BaseActivity activity, boolean isNewMain) {
        // isNewMain is true only on the path where MainActivity was just started, and there moving
        // the task forward is skipped.
        if(isNewMain) {
            return;
        }
        BaseUtils.moveTaskToFront(activity);
    }

    public void dispatch(BaseActivity activity, String type, String value) {
        // The keys map as follows: "APP" goes to a native page, "H5" opens an event detail with
        // value, and "OUTER" opens value in a web view.
        switch (DispatchType.getInstance(type)) {
            case PAGE:
                jumpPage(activity, value);
                break;
            case EVENT:
                EventDetailActivity.startActivity(activity, value);
                break;
            case URL:
                SystemHelper.getInstance().doViewWeb(activity, value);
                break;
            default:
                break;
        }
    }

    private void jumpPage(BaseActivity activity, String page) {
        switch (DispatchPage.getInstance(page)) {
            case SERVICE_LIST:
                ServiceListActivity.startActivity(activity);
                break;
            case INVITE:
                InviteActivity.startActivity(activity);
                break;
            case INVITE_CODE:
                InviteCodeFillActivity.startActivity(activity);
                break;
            default:
                break;
        }
    }
}
