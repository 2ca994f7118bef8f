/*
 * Checks a nurse's profile screen reached from the nurse list: details, services, ratings, the
 * schedule, booking a service and the follow state. open reuses NurseListTest to open the list
 * with location granted, waits for the nearby list, switches to a tab, taps a row and waits until
 * the profile's service list has a row. Expected ratings are read from the stub server's shared
 * state while holding its lock. Follow changes are checked both on screen and in the server's
 * per-account follow set. The 2000dp height qualifier gives the RecyclerViews room to lay out more
 * rows, which matters because holders can be found by position only once their rows are laid out.
 */
package com.fenvemex.patient.module.user.info;

import static com.fenvemex.patient.module.user.list.NurseListTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.login.view.LoginActivity;
import com.fenvemex.patient.module.service.detail.view.ServiceDetailActivity;
import com.fenvemex.patient.module.user.info.view.NurseInfoActivity;
import com.fenvemex.patient.module.user.list.NurseListTest;
import com.fenvemex.patient.module.user.list.view.NurseListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.TestServer;

@Config(qualifiers = "h2000dp")
public class NurseInfoTest extends AppTest {

    /**
     * Opens the list's tab once the nearby list has loaded (the app keeps no request to cancel, so
     * a later reply would overwrite the tab's), waits for these nurses and opens the row-th one's
     * profile.
     */
    private static NurseInfoActivity open(int tab, int row, String... names) {
        // true grants the location request, so the list loads its nearby order.
        NurseListActivity list = NurseListTest.open(true);
        shown(list, "王芳", "李静", "赵敏", "张伟");
        ((TabLayout) list.findViewById(R.id.tab_type)).getTabAt(tab).select();
        shown(list, names);
        RecyclerView rows = list.findViewById(R.id.rv_nurse);
        // Adapter positions are offset by one from the row index: row 0 taps position 1.
        assertTrue(rows.findViewHolderForAdapterPosition(row + 1).itemView.performClick());
        NurseInfoActivity info = next(list, NurseInfoActivity.class);
        // Waits for the profile's services to load before any check reads the screen.
        waitUntil(() -> info.findViewById(R.id.rv_service).findViewById(R.id.tv_name) != null);
        return info;
    }

    private static String follow(NurseInfoActivity info) {
        return ((TextView) info.findViewById(R.id.tv_follow)).getText().toString();
    }

    @Test
    public void showsProfileRatingsAndSchedule() {
        // Tab 1 lists two nurses; row 0 is the first of them, whose id is 3001, as the booking
        // check at the end confirms.
        NurseInfoActivity info = open(1, 0, "王芳", "张伟");
        assertEquals(info.getString(R.string.name_nurse, "王芳"), ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("主管护师", ((TextView) info.findViewById(R.id.tv_experience)).getText().toString());
        assertEquals(List.of("上门打针", "上门输液", "伤口换药"), texts(info.findViewById(R.id.rv_service), R.id.tv_name));
        // 评价：种子里的两条和评过的订单（最新在前）
        List<String> ratings = new ArrayList<>();
        // Reads while holding the state object's lock, so the ratings list is not walked while
        // other code that synchronizes on it is changing it.
        synchronized (TestServer.get().state()) {
            for (Object r : (List<?>) TestServer.get().state().ratings) {
                // Keeps only ratings for doctorId 3001, the profile opened above.
                if ("3001".equals(((Map<?, ?>) r).get("doctorId"))) {
                    ratings.add((String) ((Map<?, ?>) r).get("content"));
                }
            }
        }
        // Uses containsAll rather than equals, because ratings from rated orders can sit in the
        // list beside the two seeded ones.
        assertTrue(ratings.containsAll(List.of("护士很专业，打针一点都不疼", "准时到达，服务周到")));
        // The count shown is whatever the server holds, so the expected tip is built from
        // ratings.size().
        assertEquals(info.getString(R.string.tips_nurse_info_rating, String.valueOf(ratings.size())),
                ((TextView) info.findViewById(R.id.tv_tips_rating)).getText().toString());
        // The on-screen order must match the order of the server's list as well.
        waitUntil(() -> ratings.equals(texts(info.findViewById(R.id.rv_rating), R.id.tv_content)));

        // 排班：7 天，默认选中第一天，显示其时间段
        ((TabLayout) info.findViewById(R.id.tab_type)).getTabAt(1).select();
        RecyclerView dates = info.findViewById(R.id.rv_date);
        // Seven date cells, then the first day's slots appear as 10 time rows.
        waitUntil(() -> dates.getAdapter().getItemCount() == 7);
        waitUntil(() -> texts(info.findViewById(R.id.rv_time), R.id.tv_time).size() == 10);

        // 服务的预约按钮：带上这位护士进入服务详情
        ((RecyclerView) info.findViewById(R.id.rv_service)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_order).performClick();
        ServiceDetailActivity detail = next(info, ServiceDetailActivity.class);
        // The nurse travels as JSON in the Bundle extra under "Nurse"; parsing it back must give
        // the profile's id.
        String nurse = detail.getIntent().getBundleExtra("Bundle").getString("Nurse");
        assertEquals("3001", JSON.parseObject(nurse, User.class).getId());
    }

    @Test
    public void followIsKeptPerUser() {
        // Tab 0, row 1 is the second nurse of the nearby list, id 3002 according to the follow
        // checks below.
        NurseInfoActivity info = open(0, 1, "王芳", "李静", "赵敏", "张伟");
        assertEquals(info.getString(R.string.title_nurse_info_unfollow), follow(info));
        // 未登录先登录
        info.findViewById(R.id.tv_follow).performClick();
        // Following while logged out opens the login screen and leaves the profile open
        // underneath.
        next(info, LoginActivity.class);
        // After login the same profile screen is used again.
        String phone = login();
        info.findViewById(R.id.tv_follow).performClick();
        // Waits for the server's follow set first, then for the label to switch.
        waitUntil(() -> TestServer.account(phone).follows.contains("3002"));
        waitUntil(() -> info.getString(R.string.title_nurse_info_follow).equals(follow(info)));

        // 重新打开：“关注”页列出她，资料页显示已关注
        NurseInfoActivity again = open(2, 0, "李静");
        // The label is read from the reopened profile; info is used only for its string resources.
        waitUntil(() -> info.getString(R.string.title_nurse_info_follow).equals(follow(again)));

        // 取消关注要确认：先保留，再取消
        again.findViewById(R.id.tv_follow).performClick();
        // btn_left keeps the follow, so the server's set still holds the nurse.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick());
        assertTrue(TestServer.account(phone).follows.contains("3002"));
        again.findViewById(R.id.tv_follow).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick());
        waitUntil(() -> info.getString(R.string.title_nurse_info_unfollow).equals(follow(again)));
        assertFalse(TestServer.account(phone).follows.contains("3002"));
    }
}
