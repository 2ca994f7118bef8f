// Stand-in for JPush's (cn.jpush.android) JPushInterface. No push server: init gives the app a stable
// registration id kept in its preferences, and deliverCustomMessage / deliverNotificationArrived /
// deliverNotificationOpened let a run hand a message to the JPushMessageReceiver subclasses declared
// in the manifest, on the main thread, as a push would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    private static final String TAG = "JPush";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean debugMode;
    private static String channel;

    private interface Delivery {
        void to(JPushMessageReceiver receiver, Context context);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        String id = getRegistrationID(app);
        // Unlike JPush, nothing connects: each manifest JPushMessageReceiver gets onRegister with
        // the local id, then onConnected(true), posted to the main thread.
        dispatch(app, (receiver, c) -> {
            receiver.onRegister(c, id);
            receiver.onConnected(c, true);
        });
    }

    public static void setChannel(Context context, String channelName) {
        // Kept and logged only; nothing reaches a server as it would with JPush.
        channel = channelName;
        if (debugMode) Log.d(TAG, "channel: " + channel);
    }

    /** Made once per install and kept in the app's preferences. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            // Nineteen hex characters from a random UUID, not an id assigned by JPush's server.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void deliverCustomMessage(Context context, CustomMessage message) {
        dispatch(context, (receiver, c) -> receiver.onMessage(c, message));
    }

    public static void deliverNotificationArrived(Context context, NotificationMessage message) {
        dispatch(context, (receiver, c) -> receiver.onNotifyMessageArrived(c, message));
    }

    public static void deliverNotificationOpened(Context context, NotificationMessage message) {
        dispatch(context, (receiver, c) -> receiver.onNotifyMessageOpened(c, message));
    }

    private static void dispatch(Context context, Delivery delivery) {
        Context app = context.getApplicationContext();
        List<JPushMessageReceiver> receivers = findReceivers(app);
        if (debugMode) Log.d(TAG, "receivers: " + receivers.size());
        handler.post(() -> {
            for (JPushMessageReceiver receiver : receivers) delivery.to(receiver, app);
        });
    }

    // 从清单中找出 JPushMessageReceiver 的子类
    private static List<JPushMessageReceiver> findReceivers(Context context) {
        List<JPushMessageReceiver> list = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) return list;
            for (ActivityInfo receiver : info.receivers) {
                Class<?> cls = Class.forName(receiver.name, true, context.getClassLoader());
                if (JPushMessageReceiver.class.isAssignableFrom(cls)) list.add((JPushMessageReceiver) cls.newInstance());
            }
        } catch (Exception e) {
            Log.e(TAG, "no receiver: " + e);
        }
        return list;
    }
}
