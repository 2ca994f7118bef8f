/*
 * Drives the coupon screens under Robolectric against the stub server. One test seeds reward
 * coupons by binding fresh phones to the logged-in user's invite code, edits the server's coupon
 * maps in place before the app fetches them, then pages through the coupon list and its three type
 * tabs. The other delivers JPush custom messages and checks that only a message whose otherInfo
 * carries an alert opens the coupon popup, and that the popup's close button dismisses it.
 */
package com.fenvemex.patient.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.list.view.CouponListActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import stubserver.TestServer;

public class CouponTest extends AppTest {

    /**
     * A RecyclerView only binds holders near the visible area, so it scrolls first and waits until
     * a holder exists at that adapter position before reading its tv_title text.
     */
    private static String title(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listsCouponsByTypeAndPages() throws Exception {
        String phone = login();
        // 18 位好友绑定邀请码：18 张奖励券 + 新人券；新人券记为已用，一张奖励券过期，余 17 张未用（多于一页）
        for (int i = 0; i < 18; i++) {
            TestServer.get().call(TestServer.newPhone(), "app/invite/bindInviteCode.json", Map.of("inviteCode", TestServer.account(phone).inviteCode));
        }
        // Index 18 is taken as the new-user coupon and index 0 as a reward coupon. This relies on
        // the order of the server list, so changing how the stub orders coupons changes which
        // coupon each edit hits.
        List<Map<String, Object>> coupons = TestServer.list(phone, "coupons");
        coupons.get(18).put("used", true);
        coupons.get(0).put("endDate", "2000-01-01");

        MainActivity main = start(MainActivity.class, new Intent().putExtra("NavigationId", R.id.navigation_mine));
        click(main, R.id.layout_coupon);
        CouponListActivity list = next(main, CouponListActivity.class);
        LRecyclerView rv = list.findViewById(R.id.rv_coupon);
        // The count includes two non-row items, the refresh header and the footer. So 16 + 2 is a
        // first page of 16 of the 17 unused coupons, and after the big scroll triggers load-more,
        // 17 + 2 shows the last one.
        waitUntil(() -> rv.getAdapter().getItemCount() == 16 + 2);
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 17 + 2);
        // Position 1 is the first data row, because position 0 is the header.
        assertEquals("邀请好友奖励券", title(rv, 1));

        TabLayout tabs = list.findViewById(R.id.tab_type);
        // Tab 1 holds the single used coupon and tab 2 the single expired one.
        tabs.getTabAt(1).select();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 + 2);
        assertEquals("新人专享券", title(rv, 1));
        tabs.getTabAt(2).select();
        // The title is checked too, because tabs 1 and 2 both give a count of 1 + 2. The count
        // alone could pass while the previous tab's row is still bound.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 + 2 && title(rv, 1).equals("邀请好友奖励券"));
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_marker).getVisibility());
    }

    /** A push as the server sends it: extra = Push{type, content}; the content carries otherInfo. */
    private static void push(String content) {
        // The content is encoded twice. The Push map becomes a JSON string, and that string is
        // then stored under "extra" in the outer JSON message body.
        String extra = JSON.toJSONString(Map.of("type", "101", "content", content));
        JPushInterface.deliverCustomMessage(RuntimeEnvironment.getApplication(), new CustomMessage("优惠券到账", JSON.toJSONString(Map.of("extra", extra))));
    }

    @Test
    public void couponPushShowsPopupOverTopScreen() {
        String phone = login();
        start(MainActivity.class, new Intent());
        push("{\"otherInfo\":{}}");
        // Idling the main looper runs any delivery work queued there, so a popup would already
        // exist if the empty otherInfo had produced one.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // noStackables is the user's whole coupon list from the server; just after login that is a
        // single new-user coupon, hence the count of 1 below.
        Map<String, Object> message = Map.of("image", "https://app-server.example/static/coupon.png", "noStackables", TestServer.list(phone, "coupons"));
        push(JSON.toJSONString(Map.of("otherInfo", Map.of("alert", Map.of("message", message)))));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView rv = pop.getContentView().findViewById(R.id.rv_coupon);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("新人专享券", title(rv, 0));
        pop.getContentView().findViewById(R.id.btn_close).performClick();
        assertFalse(pop.isShowing());
    }
}
