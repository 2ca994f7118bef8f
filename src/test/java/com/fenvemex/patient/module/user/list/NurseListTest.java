/*
 * Checks the nurse list: the nearby and tab lists, the service and time filters, the order when
 * location is denied, and keyword search, with helpers that other tests reuse. home opens
 * MainActivity with the first-start flag cleared and waits for the homepage's nurse button. open
 * taps that button and answers the list's permission request once, either granting it or failing
 * every permission. shown and pick poll RecyclerView holders because rows bind asynchronously, and
 * requests counts POST lines in the stub server's log to tell whether a search was sent. The
 * 1000dp height qualifier gives the lists room to lay out their rows.
 */
package com.fenvemex.patient.module.user.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.user.list.view.NurseListActivity;
import com.fenvemex.patient.module.user.list.view.NurseSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.TestServer;

@Config(qualifiers = "h1000dp")
public class NurseListTest extends AppTest {

    private static long requests(String path) {
        // Matches by prefix on "POST " plus the path, so only POST requests to that path are
        // counted.
        return TestServer.get().getLog().stream().filter(l -> l.startsWith("POST " + path)).count();
    }

    /** The tabs with the homepage loaded. */
    public static MainActivity home() {
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
        MainActivity main = start(MainActivity.class, new Intent());
        // layout_nurse is found only once the homepage has been built.
        waitUntil(() -> main.findViewById(R.id.layout_nurse) != null);
        return main;
    }

    /** Opens the list from the homepage's nurse button; the user answers the location request once. */
    public static NurseListActivity open(boolean grant) {
        MainActivity main = home();
        click(main, R.id.layout_nurse);
        NurseListActivity list = next(main, NurseListActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        if (request == null) {
            return list;
        }
        // Zero-filled, which is PERMISSION_GRANTED for every entry; the denied branch overwrites
        // each entry with -1, PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Granting also updates the application's permission state, so later permission checks
            // also see it as granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, -1);
        }
        // Delivers the answer by hand, as the system would after its dialog.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return list;
    }

    /** Waits until the list shows these nurses, in this order. */
    public static void shown(BaseActivity activity, String... names) {
        List<String> expected = new ArrayList<>();
        for (String name : names) {
            // Each name goes through the same name_nurse string as the rows before it is compared.
            expected.add(activity.getString(R.string.name_nurse, name));
        }
        View rv = activity.findViewById(R.id.rv_nurse);
        waitUntil(() -> expected.equals(texts(rv, R.id.tv_name)));
    }

    /** Taps child j of group i in the open filter panel. */
    private static void pick(NurseListActivity list, int i, int j) {
        RecyclerView groups = list.findViewById(R.id.rv_filter);
        waitUntil(() -> groups.findViewHolderForAdapterPosition(i) != null);
        // Each group row holds its own child RecyclerView, which is searched separately.
        RecyclerView children = groups.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rv_child);
        waitUntil(() -> children.findViewHolderForAdapterPosition(j) != null);
        assertTrue(children.findViewHolderForAdapterPosition(j).itemView.performClick());
    }

    @Test
    public void listsNearbyRecommendedAndFiltered() {
        NurseListActivity list = open(true);
        // 定位在天安门：按距离排序，标题栏显示地点
        shown(list, "王芳", "李静", "赵敏", "张伟");
        // getRight1 is the title bar's right text; with location granted it shows the place name.
        assertEquals("天安门", list.getRight1().getText().toString());
        TabLayout tabs = list.findViewById(R.id.tab_type);
        tabs.getTabAt(1).select();
        shown(list, "王芳", "张伟");
        tabs.getTabAt(2).select();
        // Tab 2 has no rows for this user, so the error layout shows.
        waitUntil(() -> list.findViewById(R.id.layout_error).isShown());
        tabs.getTabAt(0).select();
        shown(list, "王芳", "李静", "赵敏", "张伟");

        // 服务：康复训练指导、PICC维护
        click(list, R.id.layout_service);
        // Group 2, child 0 and then group 1, child 1: the two services named in the comment above.
        pick(list, 2, 0);
        pick(list, 1, 1);
        click(list, R.id.btn_filter_sure);
        shown(list, "李静", "张伟");

        // 时间：重置服务，选下一个周日晚上（只有李静上班到 21 点）
        click(list, R.id.layout_time);
        click(list, R.id.btn_filter_reset);
        // Days from today to the next Sunday, 0 if today is Sunday; on a Wednesday it is 4, so the
        // fifth date group is picked. The group index equals the day offset, and child 2 is the
        // evening slot.
        int sunday = LocalDate.now().until(LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))).getDays();
        pick(list, sunday, 2);
        click(list, R.id.btn_filter_sure);
        shown(list, "李静");
    }

    @Test
    public void locationDeniedStillLists() {
        NurseListActivity list = open(false);
        // Without location the order differs from the nearby order in the other tests.
        shown(list, "张伟", "李静", "王芳", "赵敏");
        // The title's right text falls back to the location error message.
        assertEquals(list.getString(R.string.tips_location_error), list.getRight1().getText().toString());
    }

    @Test
    public void searchesByKeyword() {
        NurseListActivity list = open(true);
        shown(list, "王芳", "李静", "赵敏", "张伟");
        // layout_action opens the search screen.
        list.findViewById(R.id.layout_action).performClick();
        NurseSearchActivity search = next(list, NurseSearchActivity.class);
        EditText edit = search.findViewById(R.id.edt_search);

        // 每次输入都搜索；关键字在姓名里高亮
        edit.setText("护师");
        // This keyword is in neither name, so the search also matches fields other than the name.
        shown(search, "王芳", "李静");
        edit.setText("王");
        shown(search, "王芳");
        TextView name = search.findViewById(R.id.rv_nurse).findViewById(R.id.tv_name);
        ForegroundColorSpan[] spans = ((Spanned) name.getText()).getSpans(0, name.length(), ForegroundColorSpan.class);
        // The typed keyword is highlighted by exactly one span in the name.
        assertEquals(1, spans.length);

        // 清空关键字：不发请求，保留上次结果；空关键字按搜索键也不发
        long before = requests("app/doctor/search.json");
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(search, "王芳");
        edit.setText("不存在");
        // No names: waits for an empty list, then for the error view.
        shown(search);
        waitUntil(() -> search.findViewById(R.id.layout_error).isShown());
        // Only the unmatched keyword sent a request: clearing the text and pressing search with it
        // empty sent none.
        assertEquals(before + 1, requests("app/doctor/search.json"));
    }
}
