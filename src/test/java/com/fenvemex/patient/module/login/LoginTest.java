/*
 * Exercises sign-in against the stub server's SMS codes and sessions. It covers SMS login success,
 * refusal of a short phone and of a wrong code, and WeChat login that must bind a phone once and
 * then signs straight in on a repeat. Success is judged by LoginHelper.isLogin, by the token and
 * secret stored in DBHelper matching BaseInfo, and by the server holding a session for that token.
 * Each WeChat identity comes from an auth code built from a fresh phone, so runs do not collide.
 */
package com.fenvemex.patient.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.base.BaseInfo;
import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.login.view.BindPhoneActivity;
import com.fenvemex.patient.module.login.view.LoginActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.wxapi.WXEntryTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;

public class LoginTest extends AppTest {

    private LoginActivity openLogin() {
        // Builds MainActivity without a session; checkLogin returns false and starts
        // LoginActivity, which next then picks up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(LoginHelper.getInstance().checkLogin(main));
        return next(main, LoginActivity.class);
    }

    @Test
    public void logsInWithSmsCode() {
        LoginActivity login = openLogin();
        String phone = TestServer.newPhone();
        type(login, R.id.edt_phone, phone);
        click(login, R.id.tv_get_code);
        waitUntil(() -> TestServer.smsCode(phone) != null);
        type(login, R.id.edt_code, TestServer.smsCode(phone));
        click(login, R.id.layout_login);
        // The login screen finishes only after a successful sign-in, so waiting on isFinishing
        // waits for the whole server round trip.
        waitUntil(login::isFinishing);

        assertTrue(LoginHelper.getInstance().isLogin());
        assertEquals(BaseInfo.token, DBHelper.getInstance().getData(DBHelper.KEY_TOKEN, ""));
        assertEquals(BaseInfo.secret, DBHelper.getInstance().getData(DBHelper.KEY_SECRET, ""));
        assertNotNull(TestServer.get().state().sessions.get(BaseInfo.token));
        assertEquals(phone, BaseInfo.user.getPhone());
    }

    @Test
    public void refusesWrongCodeAndShortPhone() {
        LoginActivity login = openLogin();
        type(login, R.id.edt_phone, "1380");
        // A four-digit phone must leave the get-code button disabled.
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());

        String phone = TestServer.newPhone();
        type(login, R.id.edt_phone, phone);
        click(login, R.id.tv_get_code);
        waitUntil(() -> TestServer.smsCode(phone) != null);
        // Picks a code that is guaranteed to differ from the real one: 1111 when the real code is
        // 0000, otherwise 0000.
        String wrong = TestServer.smsCode(phone).equals("0000") ? "1111" : "0000";
        type(login, R.id.edt_code, wrong);
        click(login, R.id.layout_login);
        waitUntil(() -> TestServer.get().getLog().stream().anyMatch(l -> l.contains("app/sso/login -> 1")));
        // The get-code tip toast is shown first, so waiting for any other latest toast means the
        // failure message replaced it.
        waitUntil(() -> ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(login.getString(R.string.tips_get_code)));

        assertFalse(login.isFinishing());
        assertFalse(LoginHelper.getInstance().isLogin());
    }

    /** Signs in through WeChat with this auth code, from the login screen. */
    private LoginActivity wechat(String code) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.layout_wechat);
        WXEntryTest.authorize(code);
        return login;
    }

    @Test
    public void wechatLoginBindsPhoneOnce() {
        // 新的微信身份：登录后先绑定手机号；已绑定其他账号的手机号被拒
        String taken = login();
        // clearData only signs out locally; the taken phone stays bound to its account on the
        // server, which the bind attempt below relies on.
        LoginHelper.getInstance().clearData();
        // The "wx-" prefix plus a fresh phone number gives a WeChat identity that no earlier test
        // has used.
        String code = "wx-" + TestServer.newPhone();
        LoginActivity login = wechat(code);
        // A new identity must start another screen, BindPhoneActivity, rather than finish login
        // directly.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        type(bind, R.id.edt_phone, taken);
        click(bind, R.id.tv_get_code);
        // 该号登录时已收过验证码，等新的一条发出
        waitUntil(() -> bind.getString(R.string.tips_get_code).equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.edt_code, TestServer.smsCode(taken));
        click(bind, R.id.layout_submit);
        waitUntil(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        String phone = TestServer.newPhone();
        type(bind, R.id.edt_phone, phone);
        click(bind, R.id.tv_get_code);
        waitUntil(() -> TestServer.smsCode(phone) != null);
        type(bind, R.id.edt_code, TestServer.smsCode(phone));
        click(bind, R.id.layout_submit);
        waitUntil(bind::isFinishing);
        // Hands the bind screen's result back to the login screen, which must then finish.
        returnResult(bind, login);
        assertTrue(login.isFinishing());
        assertEquals(phone, BaseInfo.user.getPhone());
        // The server session for the new token belongs to the newly bound phone's account.
        assertEquals(TestServer.account(phone), TestServer.get().state().sessions.get(BaseInfo.token).user);

        // 同一微信身份再次登录：直接登录到该账号
        LoginHelper.getInstance().clearData();
        // The same auth code now maps to a bound account, so login finishes with no bind screen.
        LoginActivity again = wechat(code);
        waitUntil(again::isFinishing);
        assertEquals(phone, BaseInfo.user.getPhone());
        assertEquals(TestServer.account(phone), TestServer.get().state().sessions.get(BaseInfo.token).user);
    }
}
