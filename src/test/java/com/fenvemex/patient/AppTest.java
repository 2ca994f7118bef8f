package com.fenvemex.patient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.BaseInfo;
import com.base.utils.DBHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.net.NetRequest;
import com.fenvemex.patient.module.login.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import stubserver.TestServer;

/**
 * Shared harness: the app runs under Robolectric against the JVM's one stub server. TLS is the
 * JDK's on both ends (Robolectric's Conscrypt client and the JDK's server don't agree on a
 * handshake).
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    /**
     * Each test gets a new application and store; DBHelper's query, kept by the sandbox's singleton
     * from an earlier test, would still point at the old store.
     */
    @Before
    public void startServer() throws ReflectiveOperationException {
        TestServer.get();
        java.lang.reflect.Field query = DBHelper.class.getDeclaredField("entityQuery");
        query.setAccessible(true);
        query.set(DBHelper.getInstance(), null);
        BaseInfo.clearData();
    }

    /**
     * The app's requests still open are let finish and their replies run here, while their screens
     * live, so that none reaches the next test's looper. Then the screens a test left open are
     * destroyed as Android would when the task goes, so that the helpers' per-screen dialogs and
     * listeners don't reach into the next test.
     */
    @After
    public void destroyScreens() {
        settle();
        LocalActivityManager screens = LocalActivityManager.getInstance();
        while (screens.getActivityCount() > 0) {
            Activity activity = screens.getActivityByIndex(screens.getActivityCount() - 1);
            screens.removeActivity(activity);
            try {
                ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performDestroy");
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
    }

    /**
     * Runs the main looper (and the clock) until the condition holds; network replies arrive on
     * other threads and are posted to it.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                TestServer.get().getLog().forEach(System.err::println);
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the app's requests, and those their replies make, are answered
     * and handled (cancelled after 30 s). Retrofit posts a reply to the main looper before OkHttp
     * counts its call finished.
     */
    public static void settle() {
        Dispatcher requests = NetRequest.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 30000;
        do {
            if (System.currentTimeMillis() > end) {
                requests.cancelAll();
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Starts the activity that the given one started last, as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no start of " + cls.getSimpleName(), intent != null && cls.getName().equals(intent.getComponent().getClassName()));
        return start(cls, intent);
    }

    /**
     * The text of every shown TextView under the view, one per line.
     */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        if (view.isShown()) {
            if (view instanceof TextView) {
                text.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    text.append(visibleText(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return text.toString();
    }

    /** Hands the finished screen's result to the one that started it, as Android would. */
    public static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown texts of the views with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs a new user in through LoginActivity and the SMS code in the server's log, as a person
     * would; returns the phone.
     */
    public static String login() {
        String phone = TestServer.newPhone();
        LoginActivity activity = start(LoginActivity.class, new Intent());
        type(activity, R.id.edt_phone, phone);
        click(activity, R.id.tv_get_code);
        waitUntil(() -> TestServer.smsCode(phone) != null);
        type(activity, R.id.edt_code, TestServer.smsCode(phone));
        click(activity, R.id.layout_login);
        waitUntil(activity::isFinishing);
        LocalActivityManager.getInstance().removeActivity(activity);
        return phone;
    }
}
