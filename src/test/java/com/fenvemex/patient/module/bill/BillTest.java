/*
 * Tests the bill list. It seeds paid orders on the stub server for a new user, opens the bills
 * from the Mine tab, checks that a second page loads on scroll, and checks that a row's title and
 * amount match the server and that tapping it opens the matching order.
 */
package com.fenvemex.patient.module.bill;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.bill.view.BillActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.order.detail.view.OrderDetailActivity;

import org.junit.Test;

import java.util.Map;

import stubserver.TestServer;

public class BillTest extends AppTest {

    @Test
    public void billPagesAndRowOpensOrder() {
        String phone = login();
        // 17 orders is one more than the first page of 16, so the list must fetch a second page.
        for (int i = 0; i < 17; i++) {
            TestServer.get().state().markPaid(TestServer.get().state().addOrder(phone, "101"));
        }
        MainActivity main = start(MainActivity.class, new Intent().putExtra("NavigationId", R.id.navigation_mine));
        click(main, R.id.layout_bill);
        BillActivity bill = next(main, BillActivity.class);
        RecyclerView rv = bill.findViewById(R.id.rv_record);
        // The adapter holds 2 items besides the bills, so 16 bills show as 18 items. The first
        // bill sits at position 1.
        waitUntil(() -> rv.getAdapter().getItemCount() == 16 + 2);
        // Scrolling far past the end triggers the next-page load, which adds the 17th bill.
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 17 + 2);
        rv.scrollToPosition(0);
        // After scrolling back, position 1 must be bound before its view can be read.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(1) != null);

        Map<String, Object> first = TestServer.list(phone, "bills").get(0);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(first.get("title"), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Every seeded order is shown with this same amount text.
        assertEquals("-99", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        row.performClick();
        OrderDetailActivity detail = next(bill, OrderDetailActivity.class);
        TextView orderId = detail.findViewById(R.id.tv_content_order_id);
        // The detail screen loads asynchronously, so the test waits until the order id field
        // contains the server's orderId.
        waitUntil(() -> orderId.getText().toString().contains((String) first.get("orderId")));
    }
}
