/*
 * Walks a user from the homepage to a booking screen for two kinds of service list, reusing the
 * homepage and row-text helpers from NurseListTest. rows polls the rv_service list until its name
 * column matches exactly. order taps a row and then the detail page's bottom button, and started
 * checks which activity that tap launched. The nursing test also fetches the detail page's URL to
 * confirm the text it serves, and shows that booking without a login first starts LoginActivity,
 * and after login() starts the order editor.
 */
package com.fenvemex.patient.module.service.list;

import static com.fenvemex.patient.module.user.list.NurseListTest.home;
import static com.fenvemex.patient.module.user.list.NurseListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.BaseData;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.login.view.LoginActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.order.edit.view.OrderEditAccompanyActivity;
import com.fenvemex.patient.module.order.edit.view.OrderEditFirstActivity;
import com.fenvemex.patient.module.service.detail.view.ServiceDetailActivity;
import com.fenvemex.patient.module.service.list.view.ServiceListAccompanyActivity;
import com.fenvemex.patient.module.service.list.view.ServiceListActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ServiceListTest extends AppTest {

    private static void rows(Activity activity, String... names) {
        // An exact, ordered comparison: an extra row or a different order keeps the wait going
        // until it times out.
        waitUntil(() -> List.of(names).equals(texts(activity.findViewById(R.id.rv_service), R.id.tv_name)));
    }

    /** Taps the list's row and the detail's order button; returns the detail screen. */
    private static ServiceDetailActivity order(Activity list, int row) {
        RecyclerView rv = list.findViewById(R.id.rv_service);
        // The holder must already be bound and laid out; a null holder fails here with an
        // exception.
        assertTrue(rv.findViewHolderForAdapterPosition(row).itemView.performClick());
        ServiceDetailActivity detail = next(list, ServiceDetailActivity.class);
        // The same button is pressed again later in the nursing test, and where it leads depends
        // on the login state at the moment of the click.
        click(detail, R.id.btn_action_bottom);
        return detail;
    }

    private static void started(Activity from, Class<?> cls) {
        // Consumes the next started intent, so two calls in a row check two separate launches.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeNursingByTypeToBooking() throws Exception {
        MainActivity main = home();
        // 首页的“专科护理”格子：打开时选中该类型
        RecyclerView types = main.findViewById(R.id.rv_service_type);
        // Position 1 is the second cell of the type grid; waiting for its holder means the
        // homepage grid has loaded.
        waitUntil(() -> types.findViewHolderForAdapterPosition(1) != null);
        assertTrue(types.findViewHolderForAdapterPosition(1).itemView.performClick());
        ServiceListActivity list = next(main, ServiceListActivity.class);
        rows(list, "伤口换药", "PICC维护");
        TabLayout tabs = list.findViewById(R.id.tab_type);
        assertEquals(3, tabs.getTabCount());
        // The list opens with the tapped type selected, so grid cell 1 maps to tab 1 of the 3
        // tabs.
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        rows(list, "上门打针", "上门输液");

        // 详情页显示服务网页；预约先登录，再进入居家护理下单
        ServiceDetailActivity detail = order(list, 0);
        assertEquals("上门打针", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The detail URL is the base detail address plus the service id, here 101 for the first
        // row of tab 0.
        assertEquals(BaseData.URL_SERVICE_DETAIL + "101", url);
        // Reads the page from the stub server to check the text it serves, not only the URL handed
        // to the WebView.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("肌肉注射、皮下注射，护士上门"));
        }
        started(detail, LoginActivity.class);
        // Logging in leaves the detail screen open, so the same button is pressed on it again.
        login();
        click(detail, R.id.btn_action_bottom);
        started(detail, OrderEditFirstActivity.class);
    }

    @Test
    public void accompanyToBooking() {
        login();
        MainActivity main = home();
        click(main, R.id.layout_service_accompany);
        ServiceListAccompanyActivity list = next(main, ServiceListAccompanyActivity.class);
        rows(list, "全程陪诊", "代取报告");
        // Row 1 is the second accompany service; with a logged-in user, ordering it goes straight
        // to the accompany order editor.
        started(order(list, 1), OrderEditAccompanyActivity.class);
    }
}
