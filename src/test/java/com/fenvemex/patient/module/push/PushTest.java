/*
 * Drives JPush deliveries into the running app under Robolectric and checks what the user sees. A
 * custom message must post exactly one system notification and raise the message badge by one. A
 * tapped notification, or a notification opened from outside, is replayed into DispatchActivity
 * through dispatch, which then decides which screens follow. dispatch expects DispatchActivity to
 * finish during setup and then tears it down, so callers only read what it started. The second
 * test empties the local activity stack first, so the opened push has to start the app from
 * nothing.
 */
package com.fenvemex.patient.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.base.utils.DBHelper;
import com.base.utils.LocalActivityManager;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.dispatch.DispatchActivity;
import com.fenvemex.patient.module.login.view.LoginActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.message.view.MessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import stubserver.TestServer;

public class PushTest extends AppTest {

    /** JPush's extras: the Push as JSON text under "extra". */
    private static String extras(String type) {
        // Builds two levels of JSON: the outer object's "extra" value is itself a string holding
        // {"type":...,"content":"{}"}, so the inner quotes are escaped as \" inside the outer
        // JSON. For type "101" the result is {"extra":"{\"type\":\"101\",\"content\":\"{}\"}"}.
        return "{\"extra\":\"{\\\"type\\\":\\\"" + type + "\\\",\\\"content\\\":\\\"{}\\\"}\"}";
    }

    /** Runs DispatchActivity on the intent; it finishes at once and Android then destroys it. */
    private static DispatchActivity dispatch(Intent intent) {
        ActivityController<DispatchActivity> controller = Robolectric.buildActivity(DispatchActivity.class, intent).setup();
        // Checked before teardown: DispatchActivity must call finish during its own create and
        // start, without waiting for any input.
        assertTrue(controller.get().isFinishing());
        // Walks the rest of the lifecycle so the returned instance is already destroyed; callers
        // use it only to read the activity it started.
        controller.pause().stop().destroy();
        return controller.get();
    }

    @Test
    public void messagePushNotifiesCountsAndTapOpensMessages() {
        String phone = login();
        // Clears the first-start flag in local storage before MainActivity is built.
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
        MainActivity main = start(MainActivity.class, new Intent());
        TextView badge = main.findViewById(R.id.tv_badge_message);
        String count = String.valueOf(TestServer.list(phone, "messages").size());
        // The badge starts at the number of messages the stub server holds for this phone; waiting
        // for it first means the later +1 can only come from the push.
        waitUntil(() -> count.equals(badge.getText().toString()));

        Context app = RuntimeEnvironment.getApplication();
        JPushInterface.deliverCustomMessage(app, new CustomMessage("订单已被平台取消", extras("101")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivery is asynchronous, so the test polls until exactly one notification has been
        // posted.
        waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("订单已被平台取消", shadowOf(notification).getContentText());
        // With 4 stored messages, for example, the badge must read 5 right after the push, with no
        // reload of the list.
        assertEquals(String.valueOf(Integer.parseInt(count) + 1), badge.getText().toString());

        // Simulates a tap by replaying the PendingIntent's saved intent into DispatchActivity.
        dispatch(shadowOf(notification.contentIntent).getSavedIntent());
        next(main, MessageActivity.class);
    }

    @Test
    public void openedPushStartsTheAppThenRoutes() {
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
        // Empties the activity stack so the opened notification has to cold-start the app.
        LocalActivityManager.getInstance().clearActivity();
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.deliverNotificationOpened(app, new NotificationMessage(extras("101")));
        // Opening a notification starts an activity from the application context; peek waits
        // without consuming it, and get then takes it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        DispatchActivity dispatch = dispatch(shadowOf(app).getNextStartedActivity());
        // 下面没有界面：先开主页，主页建好后再转到消息；未登录先登录
        MainActivity main = next(dispatch, MainActivity.class);
        LoginActivity login = next(main, LoginActivity.class);

        // 其他类型只把应用带到前台
        JPushInterface.deliverNotificationOpened(app, new NotificationMessage(extras("999")));
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        dispatch(shadowOf(app).getNextStartedActivity());
        // A second opened push with an unhandled type still runs the dispatcher, but nothing new
        // may be started from the login screen now on top.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
