/*
 * Robolectric tests that drive the order detail screen through an order's life against the
 * stubserver test server. Each test seeds an order for the logged-in user, optionally moving it
 * through state codes, opens the detail the way the order list does, clicks buttons and confirms
 * dialogs, then waits until both the server's record and the screen's text show the change.
 * OrderHelper action listeners and PayHelper pay listeners are singletons shared across tests, so
 * they are cleared before and after each test. Screens started from the detail do not report back
 * on their own; result() hands their result over.
 */
package com.fenvemex.patient.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.module.media.photo.activity.PhotoPreviewActivity;
import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.order.action.view.OrderCancelActivity;
import com.fenvemex.patient.module.order.action.view.OrderRatingActivity;
import com.fenvemex.patient.module.order.detail.view.OrderDetailActivity;
import com.fenvemex.patient.module.order.edit.view.OrderEditFirstActivity;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.module.user.info.view.NurseInfoActivity;
import com.fenvemex.patient.module.web.WebViewActivity;
import com.fenvemex.patient.utils.pay.PayHelper;
import com.fenvemex.patient.wxapi.WXPayEntryActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.TestServer;

/**
 * Helpers such as login, click, next, start, type, waitUntil and visibleText are used unqualified
 * and are not defined here, so they come from AppTest.
 */
public class OrderDetailTest extends AppTest {

    /**
     * Number returned by login(); every seeding call and every server lookup in these tests is
     * keyed by it.
     */
    private String phone;

    /**
     * Runs before every test, so each test starts logged in with a fresh phone value.
     */
    @Before
    public void logIn() {
        phone = login();
        // The first-start flag is set to false before any MainActivity is built by the tests.
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
    }

    /** Screens of other tests are never destroyed: their presenters would still hear order and pay events. */
    @Before
    @After
    public void forgetOtherScreens() {
        // Without these clears, listeners registered by screens from earlier tests would still
        // receive this test's order and pay events and could change server or screen state.
        OrderHelper.getInstance().getActionListenerList().clear();
        PayHelper.getInstance().getListenerList().clear();
        // Also resets PayHelper's pending-check state so a payment check left over from another
        // test does not start polling here.
        PayHelper.getInstance().resetNeedCheckState();
    }

    /** A new unpaid order held by the server for the user, then paid (2001) and moved on by its hooks. */
    private String order(String... states) {
        // Service "101" is the one the tests expect to show "Awaiting payment" and server status
        // "1001" right after creation.
        String no = TestServer.get().state().addOrder(phone, "101");
        for (String state : states) {
            // "2001" goes through markPaid instead of a plain state change so the server's payment
            // hooks run. For example, order("2001", "3005") marks the order paid and then sets it
            // to 3005.
            if (state.equals("2001")) {
                TestServer.get().state().markPaid(no);
            } else {
                TestServer.get().state().setOrderState(no, state);
            }
        }
        return no;
    }

    /**
     * Looks the order up by orderNo in the user's server order list on each call. It returns null
     * when no order or key matches, so checks like "5001".equals(server(...)) inside waitUntil
     * just keep waiting.
     */
    private Object server(String no, String key) {
        for (Map<String, Object> o : TestServer.list(phone, "orders")) {
            if (no.equals(o.get("orderNo"))) {
                return o.get(key);
            }
        }
        return null;
    }

    /** The detail as the order list opens it (OrderHelper.doView), once the server copy is shown. */
    private OrderDetailActivity open(String no) {
        // The main screen may start activities of its own when set up; the empty loop drains them
        // so next() below finds the detail and not one of those.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        OrderHelper.getInstance().doView(main, no);
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        // The left action button being enabled is the sign that the server copy of the order has
        // been loaded and shown.
        waitUntil(() -> detail.findViewById(R.id.btn_action_left).isEnabled());
        return detail;
    }

    private static long calls(String path) {
        // Counts log entries for POST requests to the path. The trailing space after the path
        // keeps a longer path sharing the same prefix from being counted.
        return TestServer.get().getLog().stream().filter(l -> l.startsWith("POST " + path + " ")).count();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void dialogButton(int id) {
        // Waits for a dialog that is both showing and already holds the button, because the dialog
        // can appear after a network round trip.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        // performClick returns true only when a click listener handled the click, so this also
        // proves the button was wired up.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
        // Runs the work the click posted to the main looper before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a finished screen's result back to the one that started it, as Android would. */
    private static void result(Activity from, Activity to) {
        // Only a finished screen has a result to deliver; the assertion catches a screen that was
        // never closed.
        assertTrue(from.isFinishing());
        // The finished screen's own starting intent is passed as the request, matching how it was
        // started from the target screen.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void cancelsUnpaidOrderAndOrdersAgain() {
        String no = order();
        OrderDetailActivity detail = open(no);
        assertEquals("Awaiting payment", text(detail, R.id.tv_content_state));
        assertEquals(no, text(detail, R.id.tv_content_order_id));
        assertEquals("Cancel order", text(detail, R.id.btn_action_left));
        assertEquals("Pay", text(detail, R.id.btn_action_right));
        // A fresh order from service 101 carries only the first photo group; the second and third
        // groups stay hidden.
        assertTrue(shown(detail, R.id.layout_photo_1) && !shown(detail, R.id.layout_photo_2) && !shown(detail, R.id.layout_photo_3));
        assertTrue(shown(detail, R.id.layout_nurse) && !shown(detail, R.id.layout_contact_nurse));

        // Cancelling an unpaid order needs confirmation; the dialog's right button confirms it.
        click(detail, R.id.btn_action_left);
        dialogButton(R.id.btn_right);
        // Waits for the server status before the screen check, since the screen shows the cancel
        // cause only after reloading the order.
        waitUntil(() -> "5001".equals(server(no, "orderItemStatus")));
        waitUntil(() -> shown(detail, R.id.tv_content_cancel_cause));
        assertEquals("Cancelled 用户取消", text(detail, R.id.tv_content_state) + " " + text(detail, R.id.tv_content_cancel_cause));
        assertEquals("Book again", text(detail, R.id.btn_action_left));
        assertTrue(!shown(detail, R.id.btn_action_right));

        // After a cancel, the left button becomes "Book again" and starts the first edit screen,
        // passing the order number under "OrderId" in the "Bundle" extra.
        click(detail, R.id.btn_action_left);
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderEditFirstActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(no, again.getBundleExtra("Bundle").getString("OrderId"));
    }

    @Test
    public void paysAndPollsUntilPaid() {
        String no = order();
        OrderDetailActivity detail = open(no);
        // Pay opens a pop-up with the payment choices; the WeChat option must be present.
        click(detail, R.id.btn_action_right);
        waitUntil(() -> pop() != null && pop().isShowing());
        assertTrue(pop().getContentView().findViewById(R.id.rb_wechat) != null);

        // WeChat reports success to its entry screen; the detail polls until the money reaches the server
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        resp.extData = no;
        // The baseline is taken before onResp, so the wait below proves that at least one new
        // isPay poll was sent because of the WeChat answer.
        long polls = calls("app/order/isPay.json");
        entry.onResp(resp);
        waitUntil(() -> calls("app/order/isPay.json") > polls);
        // A success from WeChat alone does not change the state; the server still reports the
        // order unpaid.
        assertEquals("Awaiting payment", text(detail, R.id.tv_content_state));
        // Once the server marks the order paid, the next poll picks it up and the screen moves to
        // "Paid, under review".
        TestServer.get().state().markPaid(no);
        waitUntil(() -> text(detail, R.id.tv_content_state).equals("Paid, under review"));
        assertEquals("Cancel order", text(detail, R.id.btn_action_left));
        assertTrue(!shown(detail, R.id.btn_action_right));
    }

    @Test
    public void alipayWithoutItsAppLeavesOrderUnpaid() {
        String no = order();
        OrderDetailActivity detail = open(no);
        click(detail, R.id.btn_action_right);
        waitUntil(() -> pop() != null && pop().isShowing());
        // Chooses Alipay and confirms. The dialog awaited next is shown once the Alipay app cannot
        // be used.
        pop().getContentView().findViewById(R.id.rb_alipay).performClick();
        pop().getContentView().findViewById(R.id.btn_action_bottom).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        // The server has already recorded the Alipay pay type, yet the status stays 1001 because
        // no money arrived.
        assertEquals("ZFB", server(no, "payType"));
        assertEquals("1001", server(no, "orderItemStatus"));
        assertEquals("Awaiting payment", text(detail, R.id.tv_content_state));
    }

    @Test
    public void cancelsAcceptedOrderWithFeeAndRefund() {
        // Paid and then set to 3002; in this state the nurse contact row is shown and cancelling
        // opens a separate screen with a fee.
        String no = order("2001", "3002");
        OrderDetailActivity detail = open(no);
        assertTrue(shown(detail, R.id.layout_contact_nurse));
        click(detail, R.id.btn_action_left);
        OrderCancelActivity cancel = next(detail, OrderCancelActivity.class);
        // The fee is loaded from the server. With the ¥99 service price, the ¥19.80 fee leaves the
        // ¥79.20 refund checked below (19.80 + 79.20 = 99.00).
        waitUntil(() -> text(cancel, R.id.tv_price).equals("¥19.80"));

        click(cancel, R.id.btn_action_bottom);
        // The server reaches 5002 before the dialog on the cancel screen is confirmed; confirming
        // it finishes that screen.
        waitUntil(() -> "5002".equals(server(no, "orderItemStatus")));
        dialogButton(R.id.btn_right);
        result(cancel, detail);
        waitUntil(() -> text(detail, R.id.tv_content_state).equals("Cancelled, refund ¥79.20"));
        assertEquals("Cancellation fee: ¥19.80", text(detail, R.id.tv_content_cancel_price_deduct));
        assertTrue(shown(detail, R.id.layout_cancel_result));
        // The refund shows up as the user's newest bill, the first one in the server's list.
        assertTrue(TestServer.list(phone, "bills").get(0).get("title").toString().startsWith("订单退款"));
    }

    @Test
    public void confirmsCompletion() {
        // 3005 is the state in which the nurse has finished and the user must confirm; only the
        // right button is offered.
        String no = order("2001", "3005");
        OrderDetailActivity detail = open(no);
        assertTrue(text(detail, R.id.tv_content_state).startsWith("Service finished, please confirm"));
        assertTrue(!shown(detail, R.id.btn_action_left));
        click(detail, R.id.btn_action_right);
        dialogButton(R.id.btn_right);
        // Confirming moves the server to 4001, after which the screen offers both "Book again" and
        // "Rate".
        waitUntil(() -> "4001".equals(server(no, "orderItemStatus")));
        waitUntil(() -> text(detail, R.id.tv_content_state).equals("Completed"));
        assertEquals("Book again", text(detail, R.id.btn_action_left));
        assertEquals("Rate", text(detail, R.id.btn_action_right));
    }

    @Test
    public void ratesWithTextBelowFourStars() {
        // Paid, finished and confirmed: a completed order that can be rated.
        String no = order("2001", "3005", "4001");
        OrderDetailActivity detail = open(no);
        click(detail, R.id.btn_action_right);
        OrderRatingActivity rating = next(detail, OrderRatingActivity.class);
        // Baseline request count, so the check below can show that the rejected submit sent
        // nothing.
        long rated = calls("app/order/userEveluateDoctor.json");
        ((ViewGroup) rating.findViewById(R.id.layout_rating_level)).getChildAt(2).performClick();
        click(rating, R.id.btn_action_bottom);
        // Picking the third star (child index 2) makes a comment required, so an empty submit is
        // stopped with a toast and the screen stays open.
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());
        assertTrue(!rating.isFinishing() && calls("app/order/userEveluateDoctor.json") == rated);

        // Typing 401 characters leaves 400 in the field, which shows the field's length cap.
        type(rating, R.id.edt_content, new String(new char[401]).replace('\0', '长'));
        assertEquals(400, ((TextView) rating.findViewById(R.id.edt_content)).length());
        type(rating, R.id.edt_content, "来得有点晚");
        click(rating, R.id.btn_action_bottom);
        // A valid submit posts the rating and closes the screen; the server then marks the order
        // as rated ("Y").
        waitUntil(rating::isFinishing);
        assertEquals("Y", server(no, "userEvaluationStatus"));
        result(rating, detail);
        waitUntil(() -> shown(detail, R.id.layout_rating) && text(detail, R.id.tv_content_rating).equals("来得有点晚"));
        // Once the order is rated, the Rate button is hidden.
        assertTrue(!shown(detail, R.id.btn_action_right));

        // the nurse row opens the nurse, whose ratings now show this one
        click(detail, R.id.layout_nurse);
        NurseInfoActivity nurse = next(detail, NurseInfoActivity.class);
        RecyclerView ratings = nurse.findViewById(R.id.rv_rating);
        // The nurse's ratings load after the screen opens, so each check scrolls to position 2
        // again before reading the visible text.
        waitUntil(() -> {
            ratings.scrollToPosition(2);
            return visibleText(ratings).contains("来得有点晚");
        });
    }

    @Test
    public void opensPhotosAndCustomerService() {
        OrderDetailActivity detail = open(order());
        RecyclerView photos = detail.findViewById(R.id.rv_photo_1);
        // The first photo group of this order holds two pictures; clicking the second opens the
        // preview at "2/2".
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.getChildAt(1).performClick();
        PhotoPreviewActivity preview = next(detail, PhotoPreviewActivity.class);
        assertEquals("2/2", text(preview, R.id.tv_count_tips));
        // a zoomed page comes back at its normal size after paging away and back
        RecyclerView pages = preview.findViewById(R.id.rv_photo);
        PhotoView page = pages.getChildAt(0).findViewById(R.id.img_content);
        page.setScale(2f, false);
        pages.scrollBy(-pages.getWidth(), 0);
        assertEquals("1/2", text(preview, R.id.tv_count_tips));
        pages.scrollBy(pages.getWidth(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, page.getScale(), 0.01f);

        // The right toolbar button opens a pop-up with online and phone customer service. The
        // online entry opens a web page whose URL carries the URL-encoded user name.
        click(detail, R.id.right_1);
        pop().getContentView().findViewById(R.id.layout_online).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("Bundle").getString("PreviewUrl").contains("&uname=" + Uri.encode("用户")));

        // the phone entry calls once the permission is given
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000")), new ResolveInfo());
        // The tel: call intent was registered as resolvable just above. The phone entry then asks
        // for confirmation and then requests CALL_PHONE through the permission request activity.
        click(detail, R.id.right_1);
        pop().getContentView().findViewById(R.id.layout_phone).performClick();
        dialogButton(R.id.btn_right);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer the permission request by itself, so the grant is applied
        // and the result is delivered with the request code the screen used.
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:400-000-0000", call.getAction() + " " + call.getData());
    }

    @Test
    public void completesFromOrderListRow() {
        String no = order("2001", "3005");
        // The NavigationId extra opens the main screen on its order tab, where the order appears
        // as a list row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("NavigationId", R.id.navigation_order)).setup().get();
        View list = main.findViewById(R.id.rv_order);
        // Waits until the list has loaded a row that shows its right button.
        waitUntil(() -> list.findViewById(R.id.btn_action_right) != null && list.findViewById(R.id.btn_action_right).isShown());
        assertTrue(((TextView) list.findViewById(R.id.tv_state)).getText().toString().startsWith("Service finished"));
        // The row's right button completes the order after the same confirmation dialog as the
        // detail screen, and the row then offers "Rate".
        list.findViewById(R.id.btn_action_right).performClick();
        dialogButton(R.id.btn_right);
        waitUntil(() -> "4001".equals(server(no, "orderItemStatus")));
        waitUntil(() -> ((TextView) list.findViewById(R.id.tv_state)).getText().toString().equals("Completed"));
        assertEquals("Rate", ((TextView) list.findViewById(R.id.btn_action_right)).getText().toString());
    }
}
