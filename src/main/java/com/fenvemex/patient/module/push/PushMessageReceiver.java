/*
 * Receives push events from the JPush SDK and turns them into app actions. A custom message is
 * shown as a system notification whose tap opens DispatchActivity, and is then handled like an
 * arrived notification. An arrived notification is parsed into a Push and routed to the message
 * and coupon helpers. An opened notification launches DispatchActivity with the payload's extra
 * field, and the remaining callbacks only log.
 */
package com.fenvemex.patient.module.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.fenvemex.patient.module.coupon.utils.CouponDialogHelper;
import com.fenvemex.patient.module.dispatch.DispatchActivity;
import com.fenvemex.patient.module.message.utils.MessageHelper;
import com.fenvemex.patient.module.push.model.Push;
import com.fenvemex.patient.utils.NotificationHelper;

import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver implements BaseData {

    /**
     * Wraps the "extra" field of a JSON payload under the key Content. It returns null for an
     * empty or unparsable payload, and an empty Content string when extra is absent, because
     * optString falls back to an empty string.
     */
    private Bundle getBundle(String content) {
        if (BaseUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            Bundle bundle = new Bundle();
            bundle.putString("Content", jsonObject.optString("extra"));
            return bundle;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 消息回调
     */
    private void onMessageArrived(String content) {
        if (BaseUtils.isEmpty(content)) {
            return;
        }
        // A parse failure is swallowed and then caught by the null check below, so a malformed
        // payload is ignored.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (Exception e) {
        }
        if (jsonObject == null) {
            return;
        }
        Push push = JSON.parseObject(jsonObject.optString("extra"), Push.class);
        if (push == null) {
            return;
        }
        // Only MESSAGE pushes go to MessageHelper; unknown type tags map to DEFAULT and are
        // skipped here.
        switch (PushType.getInstance(push.getType())) {
            case MESSAGE:
                MessageHelper.getInstance().onArrived(push);
                break;
            default:
                break;
        }
        // The coupon helper receives every parsed push, whatever its type.
        CouponDialogHelper.getInstance().onArrived(push);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtil.i("onMessage：" + customMessage);

        // The cast keeps only the low 32 bits of the clock, so the value may be negative. It
        // serves as both the request code and the notification id, which gives each notification
        // its own PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite an earlier message's
        // intent.
        int id = (int) System.currentTimeMillis();
        String content = customMessage.extra;
        String title = customMessage.message;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, DispatchActivity.getIntent(context, getBundle(content)), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = NotificationHelper.getInstance().createSystem()
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setContentText(title)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .build();
        NotificationHelper.getInstance().show(id, notification);

        onMessageArrived(content);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtil.i("onNotifyMessageArrived：" + notificationMessage);

        String content = notificationMessage.notificationExtras;
        onMessageArrived(content);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtil.i("onNotifyMessageOpened：" + notificationMessage);

        DispatchActivity.startActivity(context, getBundle(notificationMessage.notificationExtras));
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtil.i("onNotifyMessageDismiss：" + notificationMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtil.i("onMultiActionClicked：" + intent);
    }

    @Override
    public void onRegister(Context context, String s) {
        LogUtil.i("onRegister：" + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        LogUtil.i("onConnected：" + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtil.i("onCommandResult：" + cmdMessage);
    }
}
