/*
 * Robolectric tests that book services end to end against the stubserver test server. A test logs
 * in, gives the user a patient through a server call, opens a booking form from a service's order
 * button, and fills it by driving the child screens (time, map, department, address list, coupons,
 * album). It hands each child screen's result back with returnResult, submits, and checks the
 * order the server stored and the payment pop-up that follows. Other tests check the form's
 * refusals when data is missing or the place is rejected, and the limits on combining coupons.
 */
package com.fenvemex.patient.module.order.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.view.AddressListActivity;
import com.fenvemex.patient.module.location.view.LocationActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.order.coupon.view.OrderCouponActivity;
import com.fenvemex.patient.module.order.department.view.DepartmentActivity;
import com.fenvemex.patient.module.order.edit.view.OrderEditAccompanyActivity;
import com.fenvemex.patient.module.order.edit.view.OrderEditFirstActivity;
import com.fenvemex.patient.module.order.edit.view.OrderEditSecondActivity;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.order.time.view.OrderTimeActivity;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.module.service.detail.view.ServiceDetailActivity;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.module.web.WebViewActivity;
import com.fenvemex.patient.wxapi.WXPayEntryActivity;
import com.huantansheng.easyphotos.EasyPhotos;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.TestServer;

/**
 * Helpers such as login, click, next, start, type, waitUntil, returnResult and visibleText come
 * from AppTest and are not defined here.
 */
public class OrderEditTest extends AppTest {

    /**
     * Number returned by login(); server calls and the lookups of orders, coupons and accounts are
     * keyed by it.
     */
    private String phone;

    private void logIn() throws Exception {
        phone = login();
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
    }

    /** Gives the user a patient in Beijing through the server. */
    private void addPatient() throws Exception {
        // The patient's address and coordinates make up the place that the Beijing-only checks
        // accept.
        TestServer.get().call(phone, "app/patient/setPatient.json", Map.of("idName", "张三", "idNo", "110101199001011234", "phone", "13800000000",
                "province", "北京市", "city", "北京市", "district", "东城区", "latitude", "39.9163", "longitude", "116.3972", "address", "故宫博物院", "building", "3号楼"));
    }

    /** Opens the booking screen from the service's order button, once its form is loaded. */
    private static <T extends Activity> T open(String serviceId, String type, Class<T> cls) {
        // Drains the activities the main screen starts on setup so next() picks up the service
        // detail.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The service detail is built from JSON holding only id and type; the type decides which
        // booking screen class the order button opens.
        ServiceDetailActivity.startActivity(main, JSON.parseObject("{\"id\":\"" + serviceId + "\",\"type\":\"" + type + "\"}", ServiceDetail.class));
        ServiceDetailActivity detail = next(main, ServiceDetailActivity.class);
        click(detail, R.id.btn_action_bottom);
        T edit = next(detail, cls);
        // The time row being enabled is the sign that the form has finished loading.
        waitUntil(() -> edit.findViewById(R.id.layout_time).isEnabled());
        return edit;
    }

    private <T extends Activity> T book(String serviceId, String type, Class<T> cls) throws Exception {
        logIn();
        // The patient is created on the server before the form is opened.
        addPatient();
        return open(serviceId, type, cls);
    }

    /** Clicks the row of the list that shows the text, scrolling down to it as the user would. */
    private static void clickRow(RecyclerView list, String text) {
        // One-element array, so the lambda can hand the matching row out; a plain local could not
        // be assigned inside it.
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (visibleText(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            // When no visible row matches, scrolls half a screen and tries again. Math.max keeps
            // the step at least one pixel when the list has no height yet.
            list.scrollBy(0, Math.max(list.getHeight() / 2, 1));
            return false;
        });
        row[0].performClick();
        // Gives the click's posted work 100 ms of main-looper time to run before the caller goes
        // on.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The content of the pop-up now shown, or null. */
    private static View pop() {
        // Returns null both when no pop-up was ever shown and when the latest one is dismissed, so
        // waitUntil(pop() != null) waits for one that is showing.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing() ? pop.getContentView() : null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks tomorrow at the hour on the time screen. */
    static void pickTime(Activity edit, String hour) {
        click(edit, R.id.layout_time);
        OrderTimeActivity time = next(edit, OrderTimeActivity.class);
        RecyclerView dates = time.findViewById(R.id.rv_date);
        // Waits for at least two dates; the child at index 1 is the day after the first one
        // listed.
        waitUntil(() -> dates.getChildCount() > 1);
        dates.getChildAt(1).performClick();
        clickRow(time.findViewById(R.id.rv_time), hour);
        returnResult(time, edit);
    }

    /** Adds a photo to a picker: the album hands back a picture, which is uploaded. */
    private static void addPhoto(Activity edit, int listId) throws Exception {
        // The first item of a photo list holds the add button, which opens a pop-up whose album
        // entry starts the picker.
        RecyclerView list = edit.findViewById(listId);
        list.getChildAt(0).findViewById(R.id.layout_add).performClick();
        pop().findViewById(R.id.layout_album).performClick();
        Intent album = shadowOf(edit).getNextStartedActivity();
        // Each list gets its own file name, so the two pickers in one test do not overwrite each
        // other's image.
        File file = new File(edit.getCacheDir(), "photo" + listId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // Simulates the album returning one path under EasyPhotos.RESULT_PATHS. Reaching two
        // adapter items is taken as the photo having been uploaded and added.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void booksHomeNursingToUnpaidOrder() throws Exception {
        OrderEditFirstActivity first = book("101", "1002", OrderEditFirstActivity.class);
        // The insurance row only opens a web page.
        click(first, R.id.layout_insure);
        assertEquals(WebViewActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        pickTime(first, "14:00");
        // The suit and tool pop-ups are confirmed with their defaults.
        click(first, R.id.layout_suit);
        pop().findViewById(R.id.btn_action_bottom).performClick();
        click(first, R.id.layout_tool);
        pop().findViewById(R.id.btn_action_bottom).performClick();
        addPhoto(first, R.id.rv_photo_1);
        addPhoto(first, R.id.rv_photo_2);
        type(first, R.id.edt_description, "左臂肌肉注射");
        click(first, R.id.btn_action_bottom);
        // Submitting the first step starts the second screen only after the form has been
        // accepted, so this waits for a started activity.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        OrderEditSecondActivity second = next(first, OrderEditSecondActivity.class);
        RecyclerView nurses = second.findViewById(R.id.rv_nurse);
        waitUntil(() -> nurses.getAdapter().getItemCount() > 0);
        // The service price is ¥99. Choosing the nurse 赵敏 on the second tab and the new-user
        // coupon (-¥30) leaves 99 − 30 = 69 to pay, which the server stores as pricePay 69.0 with
        // doctorId "3004".
        assertEquals("¥99", text(second, R.id.tv_content_price_suit));
        ((TabLayout) second.findViewById(R.id.tab_type)).getTabAt(1).select();
        clickRow(nurses, "赵敏");
        click(second, R.id.layout_coupon);
        OrderCouponActivity coupon = next(second, OrderCouponActivity.class);
        RecyclerView coupons = coupon.findViewById(R.id.rv_coupon);
        waitUntil(() -> coupons.getChildCount() > 0);
        clickRow(coupons, "新人专享券");
        click(coupon, R.id.btn_action_bottom);
        returnResult(coupon, second);
        assertEquals("-¥30", text(second, R.id.tv_content_coupon));
        click(second, R.id.btn_action_bottom);
        waitUntil(() -> !TestServer.list(phone, "orders").isEmpty());

        Map<String, Object> order = TestServer.list(phone, "orders").get(0);
        assertEquals("1001", order.get("orderItemStatus"));
        assertEquals("左臂肌肉注射", order.get("remark"));
        // Each of the two photo lists got one upload, so the two server lists hold two pictures
        // between them.
        assertEquals(2, ((List<?>) order.get("prescriptionPics")).size() + ((List<?>) order.get("drugPics")).size());
        assertEquals("3004", order.get("doctorId"));
        assertEquals(69.0, order.get("pricePay"));
        // After the order is created, the payment pop-up appears with WeChat offered. Confirming
        // it records payType "WX" on the server.
        waitUntil(() -> pop() != null && pop().findViewById(R.id.rb_wechat) != null);
        pop().findViewById(R.id.btn_action_bottom).performClick();
        waitUntil(() -> "WX".equals(TestServer.list(phone, "orders").get(0).get("payType")));

        // WeChat answers that the payment was cancelled: the screen shows its message
        PayResp resp = new PayResp();
        // The answer is built as a WeChat message: the response is written into a Bundle and given
        // the message extras. The checksum extra is built from the same content, version and
        // package values as the other extras.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "支付已取消";
        resp.extData = (String) order.get("orderNo");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent answer = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "pay").putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX).putExtra("_mmessage_checksum", a.a("pay", 1, "com.tencent.mm"));
        // The entry screen finishes at once after handling the answer, and the cancel message is
        // then shown in a dialog.
        assertTrue(start(WXPayEntryActivity.class, answer).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付已取消", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // A cancelled payment leaves the order unpaid at 1001.
        assertEquals("1001", TestServer.list(phone, "orders").get(0).get("orderItemStatus"));
    }

    /** Opens the map from the screen (location granted) and hands back the place found by the word. */
    private static void pickPlace(Activity edit, String word, String name) {
        // Location is granted up front so the map screen can load nearby places without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(edit, R.id.layout_address);
        LocationActivity map = next(edit, LocationActivity.class);
        // The place list is taken as loaded once it holds more than two items.
        waitUntil(() -> ((RecyclerView) map.findViewById(R.id.rv_location)).getAdapter().getItemCount() > 2);
        // A null word skips the search and keeps the place the map opened on.
        if (word != null) {
            type(map, R.id.edt_search, word);
            clickRow(map.findViewById(R.id.rv_search), name);
        }
        // The map's first toolbar button confirms the chosen place, which is then handed back to
        // the form.
        map.getRight1().performClick();
        returnResult(map, edit);
    }

    @Test
    public void booksEscortToHospital() throws Exception {
        OrderEditAccompanyActivity edit = book("201", "1001", OrderEditAccompanyActivity.class);
        // The escort service's price is ¥268; with no coupon, the server stores pricePay 268.0.
        assertEquals("¥268", text(edit, R.id.tv_content_price_suit));
        pickPlace(edit, "协和", "北京协和医院");
        click(edit, R.id.layout_department);
        DepartmentActivity department = next(edit, DepartmentActivity.class);
        // The department screen shows three top-level groups once loaded. Searching "骨" and
        // choosing "外科-骨科" is stored as departDl "外科" and departXl "骨科".
        waitUntil(() -> ((RecyclerView) department.findViewById(R.id.rv_parent)).getChildCount() == 3);
        type(department, R.id.edt_search, "骨");
        clickRow(department.findViewById(R.id.rv_search), "外科-骨科");
        returnResult(department, edit);
        pickTime(edit, "15:00");
        type(edit, R.id.edt_description, "陪同复查");
        click(edit, R.id.btn_action_bottom);
        // The order on the server and the payment pop-up are awaited together, since the pop-up
        // follows creation.
        waitUntil(() -> !TestServer.list(phone, "orders").isEmpty() && pop() != null);

        Map<String, Object> order = TestServer.list(phone, "orders").get(0);
        assertEquals("1001", order.get("orderItemStatus"));
        assertEquals("北京协和医院", order.get("address"));
        assertEquals("外科", order.get("departDl"));
        assertEquals("骨科", order.get("departXl"));
        assertTrue(((String) order.get("serviceTime")).endsWith(" 15:00"));
        assertEquals(268.0, order.get("pricePay"));
        assertNotNull(pop().findViewById(R.id.rb_wechat));

        // once cancelled, ordered again: the form comes back filled from the order
        TestServer.get().state().setOrderState((String) order.get("orderNo"), "5001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderHelper.getInstance().doAgain(main, JSON.parseObject(JSON.toJSONString(order), Order.class));
        OrderEditAccompanyActivity again = next(main, OrderEditAccompanyActivity.class);
        waitUntil(() -> again.findViewById(R.id.layout_time).isEnabled());
        // The new form is filled from the old order. Submitting it unchanged creates a second
        // order whose listed fields equal the first one's.
        assertEquals("外科-骨科", text(again, R.id.tv_content_department));
        click(again, R.id.btn_action_bottom);
        waitUntil(() -> TestServer.list(phone, "orders").size() == 2);
        for (String key : new String[]{"userId", "address", "latitude", "departDl", "departXl", "serviceTime", "remark"}) {
            assertEquals(order.get(key), TestServer.list(phone, "orders").get(1).get(key));
        }
    }

    /** Submits and checks the tip the screen shows. */
    private static void refused(Activity edit, int tip) {
        // Submits and expects the form to refuse with the toast given by the string resource.
        click(edit, R.id.btn_action_bottom);
        assertEquals(edit.getString(tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesMissingPatientTimeOrPlaceOutsideBeijing() throws Exception {
        logIn();
        // Opened before a patient exists, so the first refusal is for the missing address.
        OrderEditFirstActivity first = open("105", "1002", OrderEditFirstActivity.class);
        refused(first, R.string.tips_order_edit_null_data_address);
        addPatient();
        click(first, R.id.layout_address);
        AddressListActivity list = next(first, AddressListActivity.class);
        // Picking the patient's row in the address list fills the address. The next refusal is for
        // the missing time.
        clickRow(list.findViewById(R.id.rv_address), "张三");
        returnResult(list, first);
        assertTrue(text(first, R.id.tv_content_address).contains("故宫博物院"));
        refused(first, R.string.tips_order_edit_null_data_time);
        // No temporary order is created for the user while the form is incomplete.
        assertTrue(TestServer.account(phone).temOrders.isEmpty());

        OrderEditAccompanyActivity escort = open("201", "1001", OrderEditAccompanyActivity.class);
        // These properties move the map's current location to coordinates outside Beijing for this
        // pick only. The finally block clears them so later tests get the default location.
        System.setProperty("amap.location.lat", "31.2397");
        System.setProperty("amap.location.lng", "121.4998");
        try {
            pickPlace(escort, null, null);
        } finally {
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lng");
        }
        // The place is rejected with an error dialog and not taken, so the next submit refuses for
        // a missing address and no order reaches the server.
        assertEquals(escort.getString(R.string.tips_order_edit_accompany_error_data_address),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        refused(escort, R.string.tips_order_edit_accompany_null_data_address);
        assertTrue(TestServer.list(phone, "orders").isEmpty());
    }

    /** Clicks the row at the position, scrolled into view. */
    private static void clickAt(RecyclerView list, int position) {
        // Scrolls the position into view and lets layout run, so a view holder exists for it
        // before it is clicked.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void choosesCouponsWithinTheirRules() throws Exception {
        logIn();
        addPatient();
        // three invited friends give three stackable coupons; the new-user coupon does not stack
        for (int i = 0; i < 3; i++) {
            // Each new phone binds the user's invite code, which gives the user one more coupon.
            // Three binds plus the new-user coupon make the four coupons the list waits for.
            TestServer.get().call(TestServer.newPhone(), "app/invite/bindInviteCode.json", Map.of("inviteCode", TestServer.account(phone).inviteCode));
        }
        OrderEditAccompanyActivity escort = open("201", "1001", OrderEditAccompanyActivity.class);
        click(escort, R.id.layout_coupon);
        OrderCouponActivity coupon = next(escort, OrderCouponActivity.class);
        RecyclerView coupons = coupon.findViewById(R.id.rv_coupon);
        TextView pay = ((View) coupon.findViewById(R.id.btn_action_bottom).getParent()).findViewById(R.id.tv_price);
        waitUntil(() -> coupons.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 3; i++) {
            // Clicking three coupons hits the limit of two at the third, shown by the toast. The
            // two selected coupons take ¥40 off ¥268, leaving ¥228.
            clickAt(coupons, i);
        }
        assertEquals(coupon.getString(R.string.tips_order_coupon_num_limit, "2"), ShadowToast.getTextOfLatestToast());
        assertEquals("To pay: ¥228", pay.getText().toString());
        // Choosing the new-user coupon alone gives ¥238 (a ¥30 discount), so it does not stack
        // with the others. Clicking row 0 then gives ¥248 (a ¥20 discount), and that single ¥20
        // coupon is what returns to the form.
        clickRow(coupons, "新人专享券");
        assertEquals("To pay: ¥238", pay.getText().toString());
        clickAt(coupons, 0);
        assertEquals("To pay: ¥248", pay.getText().toString());
        click(coupon, R.id.btn_action_bottom);
        returnResult(coupon, escort);
        assertEquals("-¥20", text(escort, R.id.tv_content_coupon));
        assertEquals("¥248", text(escort, R.id.tv_content_price_pay));
    }
}
