/*
 * Robolectric test of the web page activity opened from the settings agreement entry. It checks
 * that the page loads the agreement URL with the login token sent as the sessionId header. It then
 * drives the WebView callbacks that ShadowWebView captured, one by one: the page title fills the
 * title bar, a load error shows a retry, a non-web address is handed to another activity, and back
 * steps through page history before the activity closes.
 */
package com.fenvemex.patient.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.BaseData;
import com.base.BaseInfo;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.setting.view.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends AppTest {

    @Test
    public void agreementPageLoadsWithSessionAndFollowsThePage() {
        login();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.layout_platform_agreement);
        WebViewActivity page = next(setting, WebViewActivity.class);
        WebView web = page.findViewById(R.id.wv_content);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(BaseData.URL_PLATFORM_AGREEMENT, shadow.getLastLoadedUrl());
        // The token comes from the login() call at the start of the test.
        assertEquals(BaseInfo.token, shadow.getLastAdditionalHttpHeaders().get("sessionId"));

        // 页面的标题进标题栏；加载失败显示重试，点重试重新加载
        shadow.getWebChromeClient().onReceivedTitle(web, "平台服务协议");
        assertEquals("平台服务协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Reports a load error with code -2. The retry action then becomes visible, one click on
        // it reloads once, and the error layout is hidden again.
        shadow.getWebViewClient().onReceivedError(web, -2, "net", BaseData.URL_PLATFORM_AGREEMENT);
        View retry = page.findViewById(R.id.tv_error_action);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(retry.performClick());
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_error).getVisibility());

        // 非网页地址交给系统，网页地址留在页内
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        // shouldOverrideUrlLoading returns true for a non-web scheme, and the address is sent out
        // as the data of a new activity. An https address returns false and stays in the WebView.
        assertEquals("weixin://dl/business", shadowOf(page).getNextStartedActivity().getDataString());
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://app-server.example/a.html"));

        // 返回先退页面历史，退完才关闭
        shadow.setCanGoBack(true);
        // While history exists, back calls goBack once and keeps the activity open. Once canGoBack
        // is false, the same call finishes it.
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
