/*
 * Checks how DispatchHelper routes (type, value) pairs to screens. It first uses a real tap on a
 * home-page banner, then makes direct calls for APP, H5 and OUTER links and for empty, null and
 * unknown values. route takes the next started intent off the shadow activity's queue, so each
 * call sees only what its own dispatch started. It also keeps that intent in last, so the test can
 * launch exactly the screen dispatch produced.
 */
package com.fenvemex.patient.module.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.event.detail.view.EventDetailActivity;
import com.fenvemex.patient.module.invite.view.InviteActivity;
import com.fenvemex.patient.module.invite.view.InviteCodeFillActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.service.list.view.ServiceListActivity;
import com.fenvemex.patient.module.web.WebViewActivity;

import org.junit.Test;

public class DispatchTest extends AppTest {

    /**
     * The intent from the latest route call, or null when that dispatch started nothing.
     */
    private Intent last;

    private String route(MainActivity main, String type, String value) {
        DispatchHelper.getInstance().dispatch(main, type, value);
        last = shadowOf(main).getNextStartedActivity();
        return last == null ? null : last.getComponent().getClassName();
    }

    @Test
    public void bannerLinksReachTheirScreens() {
        login();
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView banners = main.findViewById(R.id.rv_banner);
        waitUntil(() -> banners.getAdapter().getItemCount() > 1);
        // 首个banner（种子数据：APP/SERVICELIST）
        int first = banners.getAdapter().getItemCount() / 2 / 3 * 3 + 3;
        banners.scrollToPosition(first);
        // Idling lets the scroll lay out, so a holder exists at the chosen position.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banners.findViewHolderForAdapterPosition(first).itemView.performClick());
        next(main, ServiceListActivity.class);

        assertEquals(InviteActivity.class.getName(), route(main, "APP", "INVITEREWARD"));
        assertEquals(InviteCodeFillActivity.class.getName(), route(main, "APP", "WRITECODE"));
        assertNull(route(main, "APP", "UNKNOWN"));
        assertEquals(EventDetailActivity.class.getName(), route(main, "H5", "1"));
        // 只带id的活动也显示活动页
        EventDetailActivity event = start(EventDetailActivity.class, last);
        WebView web = event.findViewById(R.id.wv_content);
        assertEquals("https://app-server.example/app/activity/getActivity.html?id=1", shadowOf(web).getLastLoadedUrl());
        waitUntil(() -> event.getRight1().isEnabled());
        assertNull(route(main, "H5", ""));
        assertEquals(WebViewActivity.class.getName(), route(main, "OUTER", "https://app-server.example/app/common/agreement.html"));
        assertNull(route(main, "OUTER", null));
        assertNull(route(main, null, "SERVICELIST"));
    }
}
