/*
 * Checks MainActivity's tabs and start-up behaviour against the stub server's seed data. It covers
 * homepage service types, banners and paged hot services, the double back press to exit, and the
 * version check dialog. It also covers the order, event and mine tabs, with and without login.
 * open clears the first-start flag, runs the activity through setup, then switches the bottom
 * navigation to the requested tab. Tests that change server or system state undo it in finally
 * blocks, so later tests see the seed data again.
 */
package com.fenvemex.patient.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.BaseData;
import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.homepage.adapter.BannerRecyclerAdapter;
import com.fenvemex.patient.module.homepage.adapter.ServiceTypeRecyclerAdapter;
import com.fenvemex.patient.module.login.view.LoginActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.TestServer;

public class MainActivityTest extends AppTest {

    private static MainActivity open(int navigationId) {
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
        // setup() drives create, start and resume before the tab is selected, so the selection
        // behaves like a user tap on a live screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(navigationId);
        return main;
    }

    @Test
    public void homepageShowsBannersAndServices() {
        MainActivity main = open(R.id.navigation_homepage);
        RecyclerView types = main.findViewById(R.id.rv_service_type);
        waitUntil(() -> types.getAdapter().getItemCount() == 3);
        assertEquals("基础护理", ((ServiceTypeRecyclerAdapter) types.getAdapter()).getItem(0).getName());
        RecyclerView banners = main.findViewById(R.id.rv_banner);
        // The banner adapter's getItemCount is inflated beyond the banners; getItemCountReal gives
        // the three seeded banners.
        assertEquals(3, ((BannerRecyclerAdapter) banners.getAdapter()).getItemCountReal());
        assertTrue(visibleText(main.getWindow().getDecorView()).contains("基础护理"));
    }

    @Test
    public void homepageLoadsNextPageOfHotServices() {
        // The returned Runnable removes the 14 added services; it runs in finally so a failure
        // here cannot leak them into other tests.
        Runnable remove = TestServer.addHotServices(14);
        try {
            MainActivity main = open(R.id.navigation_homepage);
            LRecyclerView services = main.findViewById(R.id.rv_service);
            // the refresh header, the homepage's header and the footer come with the rows
            waitUntil(() -> services.getAdapter().getItemCount() == 3 + 16);
            services.forceToLoadMore();
            // After load-more the count is 3 + 3 + 14 = 20 items, which is one more row than the
            // first page.
            waitUntil(() -> services.getAdapter().getItemCount() == 3 + 3 + 14);
        } finally {
            remove.run();
        }
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = open(R.id.navigation_homepage);
        main.onBackPressed();
        assertEquals(main.getString(R.string.tips_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Advancing the clock past TIME_EXIT lets the first press expire, so the next press only
        // shows the tip again. The third press lands inside the window and finishes the activity.
        ShadowSystemClock.advanceBy(Duration.ofMillis(BaseData.TIME_EXIT + 1));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startChecksVersionQuietly() {
        open(R.id.navigation_homepage);
        // With the default stub version there must be no update dialog even after all work
        // settles.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        // Raising the stub's maximum version makes the start-up check show a dialog naming it; the
        // property is cleared in finally.
        System.setProperty("stub.version.max", "9.0.0");
        try {
            open(R.id.navigation_homepage);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("9.0.0"));
        } finally {
            System.clearProperty("stub.version.max");
        }
    }

    @Test
    public void ordersTabAsksForLoginThenListsOrders() {
        MainActivity main = open(R.id.navigation_order);
        View tips = main.findViewById(R.id.tv_tips_login);
        assertTrue(tips.isShown());
        tips.performClick();
        next(main, LoginActivity.class);

        String phone = login();
        // The order is added after the tab has loaded, so autoRefreshData must reload for the row
        // text to appear.
        TestServer.get().state().addOrder(phone, "103");
        main.autoRefreshData();
        waitUntil(() -> visibleText(main.getWindow().getDecorView()).contains("伤口换药"));
        assertFalse(tips.isShown());
    }

    @Test
    public void eventsTabListsEvents() {
        MainActivity main = open(R.id.navigation_event);
        waitUntil(() -> visibleText(main.getWindow().getDecorView()).contains("邀请好友得奖励"));
    }

    @Test
    public void mineTabShowsUserAndCoupons() {
        String phone = login();
        MainActivity main = open(R.id.navigation_mine);
        waitUntil(() -> visibleText(main.getWindow().getDecorView()).contains("1 coupons"));
        String text = visibleText(main.getWindow().getDecorView());
        assertTrue(text, text.contains(TestServer.account(phone).name));
        assertTrue(text, text.contains("¥0"));
        // 过期的券不再计数
        TestServer.list(phone, "coupons").get(0).put("endDate", "2000-01-01");
        main.autoRefreshData();
        TextView coupons = main.findViewById(R.id.tv_content_coupon);
        waitUntil(() -> coupons.getText().length() == 0);
    }
}
