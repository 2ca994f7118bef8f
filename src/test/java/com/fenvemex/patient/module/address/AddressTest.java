/*
 * Robolectric tests of the patient address screens against the stub server: the list, the edit
 * form and the map picker. Helpers drive the screens as a user would: they open the map (granting
 * location if asked), drag or search it, and submit the place back to the form. Checks compare
 * what the screens show with the records the server stored for the logged-in phone. The tests
 * cover adding, editing and deleting a patient, select mode handing back a chosen patient, and
 * refusal of a place outside Beijing and of an incomplete form.
 */
package com.fenvemex.patient.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.address.view.AddressEditActivity;
import com.fenvemex.patient.module.address.view.AddressListActivity;
import com.fenvemex.patient.module.location.view.LocationActivity;
import com.fenvemex.patient.module.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import stubserver.TestServer;

public class AddressTest extends AppTest {

    /** Drags the map down by dy pixels, as a finger would. */
    private static void drag(View map, float dy) {
        // The shared down time t ties the events into one gesture. Four moves 20 ms apart, then an
        // up at 100 ms, step by dy/4; for example, dy 100 passes 25, 50, 75 and 100 pixels below
        // center.
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Opens the map from the edit screen (the user grants location if asked), once its nearby list is loaded. */
    private static LocationActivity openMap(AddressEditActivity edit) {
        // Clicking the address row is what leads to the map, possibly after a permission request.
        click(edit, R.id.layout_address);
        // 首次定位时询问权限，之后已有权限
        ShadowActivity.PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
        if (request != null) {
            // Grants the permissions to the shadow application, then feeds the request back to the
            // form. new int[n] is all zeros, and zero is PackageManager.PERMISSION_GRANTED for
            // each entry.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        LocationActivity map = next(edit, LocationActivity.class);
        RecyclerView rows = map.findViewById(R.id.rv_location);
        // Treats more than two rows as the nearby list having loaded.
        waitUntil(() -> rows.getAdapter().getItemCount() > 2);
        // 地图中心的地点不在附近列表里重复出现
        List<String> titles = texts(rows, R.id.tv_title);
        // The set size equals the list size only when no title repeats; on failure, the message
        // lists the titles.
        assertEquals(titles.toString(), new HashSet<>(titles).size(), titles.size());
        return map;
    }

    private static void submitMap(LocationActivity map, AddressEditActivity edit) {
        // Clicks the map's right title action to submit the chosen place, then hands the finished
        // map's result to the edit form.
        map.getRight1().performClick();
        returnResult(map, edit);
    }

    /**
     * Expects the id to name a TextView; any other view type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Adds a patient at a place picked by dragging the map; returns the list once it shows the patient. */
    private static AddressListActivity addPatient(AddressListActivity list) {
        click(list, R.id.btn_action_bottom);
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        type(edit, R.id.edt_user_name, "张三");
        // Fixed form values; later assertions read userName back from the server record.
        type(edit, R.id.edt_user_num, "110101199001011234");
        type(edit, R.id.edt_detail, "3号楼2单元");
        type(edit, R.id.edt_phone, "13800000000");
        LocationActivity map = openMap(edit);
        // 拖动地图，中心点向北约180米，不在任何地点50米内，取街道名
        drag(map.findViewById(R.id.map_content), 100);
        RecyclerView rows = map.findViewById(R.id.rv_location);
        // Row 1 only shows the street name once the nearby list has been reloaded for the dragged
        // center.
        waitUntil(() -> ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString().equals("东长安街"));
        submitMap(map, edit);
        assertEquals("东长安街", text(edit, R.id.tv_content_address));
        click(edit, R.id.btn_action_bottom);
        waitUntil(edit::isFinishing);
        returnResult(edit, list);
        RecyclerView patients = list.findViewById(R.id.rv_address);
        // Requires both one adapter item and one laid-out child, so callers can safely call
        // getChildAt(0).
        waitUntil(() -> patients.getAdapter().getItemCount() == 1 && patients.getChildCount() == 1);
        return list;
    }

    private static MainActivity mine() {
        return start(MainActivity.class, new Intent().putExtra("NavigationId", R.id.navigation_mine));
    }

    @Test
    public void addsEditsAndDeletesPatient() {
        // The returned phone keys the server records that the asserts read.
        String phone = login();
        MainActivity main = mine();
        click(main, R.id.layout_address);
        AddressListActivity list = next(main, AddressListActivity.class);
        // With no patients yet, the list shows its error layout.
        waitUntil(() -> list.findViewById(R.id.layout_error).isShown());
        addPatient(list);
        Map<String, Object> patient = TestServer.list(phone, "patients").get(0);
        assertEquals("张三", patient.get("userName"));
        assertEquals("东城区", patient.get("district"));
        assertEquals("东长安街", patient.get("name"));
        // 存的是拖动后的地图中心，不是定位点
        assertTrue((Double) patient.get("latitude") > 39.91);

        // 编辑：电话，地点改为搜索到的协和医院
        RecyclerView rows = list.findViewById(R.id.rv_address);
        // Opens the form in edit mode, where the name field is disabled, as the next assert
        // checks.
        rows.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        assertFalse(edit.findViewById(R.id.edt_user_name).isEnabled());
        type(edit, R.id.edt_phone, "13911112222");
        LocationActivity map = openMap(edit);
        type(map, R.id.edt_search, "协和");
        RecyclerView found = map.findViewById(R.id.rv_search);
        // Typing starts the search. The wait requires the result list to be shown with exactly one
        // row before reading it.
        waitUntil(() -> found.isShown() && found.getChildCount() == 1);
        assertEquals("北京协和医院", ((TextView) found.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        found.getChildAt(0).performClick();
        submitMap(map, edit);
        click(edit, R.id.btn_action_bottom);
        waitUntil(edit::isFinishing);
        returnResult(edit, list);

        // 重新进入列表，看到改过的就诊人
        click(main, R.id.layout_address);
        // Re-entering the list loads it again, so the rows reflect what the server stored after
        // the edit.
        AddressListActivity again = next(main, AddressListActivity.class);
        RecyclerView shown = again.findViewById(R.id.rv_address);
        waitUntil(() -> shown.getChildCount() == 1);
        assertTrue(((TextView) shown.getChildAt(0).findViewById(R.id.tv_user)).getText().toString().contains("13911112222"));
        assertTrue(((TextView) shown.getChildAt(0).findViewById(R.id.tv_address)).getText().toString().contains("北京协和医院"));

        // 删除
        shown.getChildAt(0).findViewById(R.id.layout_delete).performClick();
        // btn_left in the latest dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        // Waits for both the server record and the adapter row to be gone.
        waitUntil(() -> TestServer.list(phone, "patients").isEmpty() && shown.getAdapter().getItemCount() == 0);
        assertTrue(again.findViewById(R.id.layout_error).isShown());
    }

    @Test
    public void selectModeHandsBackChosenPatient() {
        String phone = login();
        MainActivity main = mine();
        // Passing true opens the list in select mode, where tapping a row finishes with that
        // patient as the result.
        AddressListActivity.startActivity(main, null, true);
        AddressListActivity list = addPatient(next(main, AddressListActivity.class));
        ((RecyclerView) list.findViewById(R.id.rv_address)).getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        // The result carries a bundle under "Bundle" whose "Address" string is the patient as
        // JSON, parsed here with fastjson.
        Bundle bundle = shadowOf(list).getResultIntent().getBundleExtra("Bundle");
        Address chosen = JSON.parseObject(bundle.getString("Address"), Address.class);
        assertEquals(TestServer.list(phone, "patients").get(0).get("id"), chosen.getId());
        assertEquals("东长安街", chosen.getName());
    }

    @Test
    public void refusesPlaceOutsideBeijingAndIncompleteForm() {
        login();
        MainActivity main = mine();
        AddressListActivity.startActivity(main);
        AddressListActivity list = next(main, AddressListActivity.class);
        click(list, R.id.btn_action_bottom);
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        // Moves the simulated position for this test only. The finally block clears the properties
        // so later tests get the default position.
        System.setProperty("amap.location.lat", "31.2397");
        System.setProperty("amap.location.lng", "121.4998");
        try {
            LocationActivity map = openMap(edit);
            submitMap(map, edit);
        } finally {
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lng");
        }
        // The submit is refused with a dialog, and the form's address stays empty.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(edit.getString(R.string.tips_address_edit_error_data_address), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("", text(edit, R.id.tv_content_address));

        // 未填完不提交，提示第一个缺的项
        click(edit, R.id.btn_action_bottom);
        // Nothing has been typed, so the user name is the first missing field reported.
        assertEquals(edit.getString(R.string.tips_address_edit_null_data_user_name), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
