/*
 * Walks from the events tab into an event's detail page and through its share popup. It checks the
 * WebView URL and "client" header, the title and the enabled share button. The popup must offer
 * exactly two targets, and picking the second must log the WeChat SDK's send request before the
 * progress dialog and the popup close.
 */
package com.fenvemex.patient.module.event.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.event.detail.view.EventDetailActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class EventDetailTest extends AppTest {

    @Test
    public void eventRowOpensPageAndSharesToWechat() {
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.navigation_event);
        LRecyclerView rv = main.findViewById(R.id.rv_event);
        // A count above 2 means at least one event row beyond the header and footer, and that row
        // sits at position 1.
        waitUntil(() -> rv.getAdapter().getItemCount() > 2);
        // Idling ensures the row holders are laid out before findViewHolderForAdapterPosition is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rv.findViewHolderForAdapterPosition(1).itemView.performClick());
        EventDetailActivity detail = next(main, EventDetailActivity.class);
        WebView web = detail.findViewById(R.id.wv_content);
        assertEquals("https://app-server.example/app/activity/getActivity.html?id=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("Android", shadowOf(web).getLastAdditionalHttpHeaders().get("client"));
        assertEquals(detail.getString(R.string.title_event_title), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(detail.getRight1().isEnabled());

        // 分享：微信好友/朋友圈，选后交给微信SDK（这里没有微信，SDK不发出）
        assertTrue(detail.getRight1().performClick());
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView targets = pop.getContentView().findViewById(R.id.rv_share);
        // getChildCount counts attached child views, so 2 means both share targets were laid out.
        assertEquals(2, targets.getChildCount());
        assertTrue(targets.getChildAt(1).performClick());
        waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // 发出后才把进度框关掉
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pop.isShowing());
    }
}
