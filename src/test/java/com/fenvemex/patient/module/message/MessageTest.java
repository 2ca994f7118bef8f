/*
 * Checks the message center against seeded server messages. It covers the unread badge on the home
 * screen, paging of the message list, the screen each message type opens, and the unread marker
 * and badge decrement after taps. The newest message comes first, so row 0 is the order message,
 * rows 1 to 15 the account messages, row 16 the coupon message, and older messages follow. The row
 * and click helpers map message index i to adapter position i + 1 and return the started screen's
 * class name or null.
 */
package com.fenvemex.patient.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.list.view.CouponListActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.message.view.MessageActivity;
import com.fenvemex.patient.module.order.detail.view.OrderDetailActivity;
import com.fenvemex.patient.module.wallet.view.WalletActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;

import stubserver.State;
import stubserver.TestServer;

public class MessageTest extends AppTest {

    /** The row of the message at index i, after the refresh header. */
    private static View row(LRecyclerView rv, int i) {
        // The + 1 skips the refresh header at position 0; idling lays out the holder after the
        // scroll.
        rv.scrollToPosition(i + 1);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** Clicks that row and returns the screen it started. */
    private static String click(Activity activity, LRecyclerView rv, int i) {
        assertTrue(row(rv, i).performClick());
        // getNextStartedActivity removes the intent from the queue, so each call reports only its
        // own tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void listsPagesOpensByTypeAndCounts() {
        String phone = login();
        // 新到的在前：订单消息、15条账户消息、优惠券消息，再后是登录时已有的
        State st = TestServer.get().state();
        // The seeding runs under the state's monitor, so code that synchronizes on the same object
        // never sees a half-added batch.
        synchronized (st) {
            st.message(TestServer.account(phone), "102", "获得优惠券", "满100减10", null);
            for (int i = 0; i < 15; i++) {
                st.message(TestServer.account(phone), "302", "提现" + i, "内容" + i, null);
            }
            st.message(TestServer.account(phone), "201", "订单待支付", "请支付", "NO1");
        }
        // n also counts the messages that existed at login, and all of them are unread at this
        // point.
        int n = TestServer.list(phone, "messages").size();
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
        MainActivity main = start(MainActivity.class, new Intent());
        TextView badge = main.findViewById(R.id.tv_badge_message);
        waitUntil(() -> String.valueOf(n).equals(badge.getText().toString()));
        click(main, R.id.layout_message);
        MessageActivity messages = next(main, MessageActivity.class);
        LRecyclerView rv = messages.findViewById(R.id.rv_message);
        // The first page holds 16 messages plus the header and footer; load-more brings the rest,
        // for n + 2.
        waitUntil(() -> rv.getAdapter().getItemCount() == 16 + 2);
        rv.forceToLoadMore();
        waitUntil(() -> rv.getAdapter().getItemCount() == n + 2);
        // 服务端随页记为已读，列表按取到时的未读显示
        assertTrue(TestServer.list(phone, "messages").stream().noneMatch(m -> (Boolean) m.get("unread")));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_order).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.layout_new).getVisibility());
        // The account message was seeded with a null order number, so its order label is gone.
        assertEquals(View.GONE, row(rv, 5).findViewById(R.id.tv_order).getVisibility());

        assertEquals(OrderDetailActivity.class.getName(), click(messages, rv, 0));
        // After the tap, the order row is shown as read locally even though the server had already
        // marked it read.
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.layout_new).getVisibility());
        assertEquals(WalletActivity.class.getName(), click(messages, rv, 5));
        assertEquals(CouponListActivity.class.getName(), click(messages, rv, 16));
        // Three unread rows were tapped, so the badge drops from n to n - 3.
        assertEquals(String.valueOf(n - 3), badge.getText().toString());
        // 已读的再点不再减数
        click(messages, rv, 0);
        assertEquals(String.valueOf(n - 3), badge.getText().toString());
    }
}
