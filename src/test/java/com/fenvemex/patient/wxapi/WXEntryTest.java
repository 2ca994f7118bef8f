/*
 * Tests of the WeChat callback activity. answer builds the intent WeChat would deliver by running
 * the SDK's own MMessageActV2.send inside the Robolectric app. answered opens WXEntryActivity with
 * that intent and expects it to finish at once. logins counts login requests in the stub server's
 * log. The test shows that a cancelled sign-in and a share result add no login, while a granted
 * sign-in adds exactly one. authorize is public and static, so other test classes can call it.
 */
package com.fenvemex.patient.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.login.view.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestServer;

public class WXEntryTest extends AppTest {

    /** WeChat's answer to the app, packed by the served SDK's own channel as WeChat sends it. */
    private static Intent answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, then the token key is added next to
        // them.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(app, args);
        // Under Robolectric, send only records the activity it starts, so the next started
        // activity is the packed answer.
        return shadowOf(app).getNextStartedActivity();
    }

    private static long logins() {
        // The trailing space after the path keeps longer paths that share the prefix out of the
        // count.
        return TestServer.get().getLog().stream().filter(l -> l.startsWith("POST app/sso/login ")).count();
    }

    private static void answered(BaseResp resp) {
        // Every answer is expected to close WXEntryActivity straight away, whatever its kind.
        WXEntryActivity entry = start(WXEntryActivity.class, answer(resp));
        assertTrue(entry.isFinishing());
    }

    /** WeChat grants the app's sign-in request with this auth code. */
    public static void authorize(String code) {
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = code;
        answered(ok);
    }

    @Test
    public void authAnswerGoesOnToLoginOthersOnlyClose() {
        // The sign-in is started from the login screen first, and the count is taken only after
        // that tap.
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.layout_wechat);
        long before = logins();
        // 取消授权、分享结果：只关闭，不登录
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answered(cancel);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        answered(shared);

        // 授权成功：授权码交给登录
        authorize("wx-code");
        // Waits for the one login that the granted code starts, then checks that the two earlier
        // answers added none.
        waitUntil(() -> logins() > before);
        // 只有成功的授权走到了登录
        assertEquals(before + 1, logins());
    }
}
