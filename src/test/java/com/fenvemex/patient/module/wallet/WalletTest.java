/*
 * Robolectric tests of the wallet screens against the shared stub server. Each test logs in and
 * seeds server state with direct calls: invite bindings, withdrawals or a bound card. It then
 * opens the wallet from the main screen and walks through card binding, withdrawal or a record
 * list. Helpers wrap the repeated steps: invitedBy creates rewards, openWallet returns a wallet
 * whose withdraw entry is enabled, card reads the stored card, and pages checks paging. Assertions
 * compare on-screen text with the server's own account data, read through TestServer.account and
 * TestServer.list.
 */
package com.fenvemex.patient.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.location.view.LocationActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.wallet.view.BankEditActivity;
import com.fenvemex.patient.module.wallet.view.InvitedPersonActivity;
import com.fenvemex.patient.module.wallet.view.RecordIncomeInviteActivity;
import com.fenvemex.patient.module.wallet.view.RecordWithdrawMoneyActivity;
import com.fenvemex.patient.module.wallet.view.WalletActivity;
import com.fenvemex.patient.module.wallet.view.WithdrawMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.TestServer;

public class WalletTest extends AppTest {

    /**
     * Card fields posted to setUserBank.json so a test starts with a card already bound. The
     * number ends in 1111, so the withdraw screen shows the bank name followed by "(1111)".
     */
    private static final Map<String, String> CARD = Map.of("cardUseName", "张三", "cardNumber", "6222020000001111",
            "cardName", "招商银行", "province", "北京市", "city", "北京市", "cardBranchInfo", "王府井支行");

    /** n 位新用户绑定该用户的邀请码（每次奖励 10 元）；withdraw 时每次奖励后全部提现。 */
    private static void invitedBy(String phone, int n, boolean withdraw) throws Exception {
        // Each pass binds the invite code from a fresh phone given by TestServer.newPhone. With n
        // = 17 and withdraw true, this leaves 17 separate withdrawals for the record list to page
        // through.
        for (int i = 0; i < n; i++) {
            TestServer.get().call(TestServer.newPhone(), "app/invite/bindInviteCode.json", Map.of("inviteCode", TestServer.account(phone).inviteCode));
            if (withdraw) {
                TestServer.get().call(phone, "app/wallet/withdraw.json", Map.of());
            }
        }
    }

    /**
     * Starts MainActivity on the mine tab through the NavigationId extra and taps the wallet
     * entry. Robolectric only records the intent that MainActivity starts. The wallet is therefore
     * built from that recorded intent, and setup takes it through create, start and resume.
     */
    private static ActivityController<WalletActivity> openWallet() {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("NavigationId", R.id.navigation_mine));
        click(main, R.id.tv_wallet);
        ActivityController<WalletActivity> c = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Blocks until the withdraw entry is enabled, so callers can click it as soon as this
        // returns.
        waitUntil(() -> c.get().findViewById(R.id.layout_withdraw_money).isEnabled());
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The server's card for the user (a fastjson object of the server's class loader, read as a Map). */
    private static Map<?, ?> card(String phone) throws ReflectiveOperationException {
        // Holds the same state lock that TestServer takes around its own reads of server state.
        synchronized (TestServer.get().state()) {
            // The bank field is read by reflection and handed back as a raw Map, so tests look up
            // its entries by key name.
            return (Map<?, ?>) stubserver.State.Account.class.getField("bank").get(TestServer.account(phone));
        }
    }

    @Test
    public void bindsCardThenWithdrawsBalance() throws Exception {
        String phone = login();
        invitedBy(phone, 1, false);
        ActivityController<WalletActivity> c = openWallet();
        WalletActivity wallet = c.get();
        assertEquals("Balance: ¥10", text(wallet, R.id.tv_balance));
        assertEquals("¥10", text(wallet, R.id.tv_income));

        // 未绑卡：先绑卡
        click(wallet, R.id.layout_withdraw_money);
        // With no card bound, the withdraw entry opens the card editor rather than the withdraw
        // screen.
        BankEditActivity edit = next(wallet, BankEditActivity.class);
        waitUntil(() -> edit.findViewById(R.id.edt_num).isEnabled());
        type(edit, R.id.edt_name, "张三");
        type(edit, R.id.edt_num, "6222021234567890");
        click(edit, R.id.layout_bank);
        // The bank choice shows a popup with a NumberPicker. Index 1 is picked and confirmed, and
        // the editor's bank label then shows that bank's name.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) pop.getContentView().findViewById(R.id.picker_content)).setValue(1);
        pop.getContentView().findViewById(R.id.layout_sure).performClick();
        assertEquals("中国建设银行", text(edit, R.id.tv_content_bank));
        click(edit, R.id.layout_bank_subbranch);
        // Choosing a branch first asks for a permission. The test grants it in the shadow
        // application and delivers the result by hand. The zero-filled array means
        // PERMISSION_GRANTED for every entry, which lets the editor go on to LocationActivity.
        ShadowActivity.PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        LocationActivity map = next(edit, LocationActivity.class);
        RecyclerView places = map.findViewById(R.id.rv_location);
        // Waits for more than two entries in the place list, then clicks the view returned by
        // getRight1. returnResult passes the location screen's result back to the editor.
        waitUntil(() -> places.getAdapter().getItemCount() > 2);
        map.getRight1().performClick();
        returnResult(map, edit);
        // The branch text comes from whatever place was returned, so it is checked against the
        // server's stored card rather than a fixed string.
        String branch = text(edit, R.id.tv_content_bank_subbranch);
        click(edit, R.id.btn_action_bottom);
        waitUntil(edit::isFinishing);
        Map<?, ?> card = card(phone);
        assertEquals("6222021234567890", card.get("cardNumber"));
        assertEquals("中国建设银行", card.get("cardName"));
        assertEquals(branch, card.get("cardBranchInfo"));
        // Without this check, an empty label and an empty stored branch would still pass the
        // equality test above.
        assertFalse(branch.isEmpty());

        // 绑卡成功后直接进入提现
        returnResult(edit, wallet);
        // Once the card is bound, the editor's result makes the wallet open the withdraw screen
        // directly.
        WithdrawMoneyActivity withdraw = next(wallet, WithdrawMoneyActivity.class);
        // The bank label is the bank name plus the last four digits of the number:
        // 6222021234567890 gives "(7890)".
        waitUntil(() -> text(withdraw, R.id.tv_content_bank).equals("中国建设银行 (7890)"));
        assertEquals("¥10", text(withdraw, R.id.tv_content_money));
        click(withdraw, R.id.btn_action_bottom);
        // Submitting opens a confirm dialog, and its right button carries out the withdrawal.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitUntil(withdraw::isFinishing);
        assertEquals(0, TestServer.account(phone).balance, 0);

        // Pausing and resuming the wallet makes it fetch the balance again, which is now ¥0.
        c.pause().resume();
        waitUntil(() -> text(wallet, R.id.tv_balance).equals("Balance: ¥0"));
        click(wallet, R.id.layout_record_withdraw_money);
        RecordWithdrawMoneyActivity records = next(wallet, RecordWithdrawMoneyActivity.class);
        RecyclerView rv = records.findViewById(R.id.rv_record);
        // The adapter holds two items besides the records, so one withdrawal gives a count of 3
        // and position 1 is the first record. The wait also covers that row being laid out.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(1) != null);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("¥10", text(row, R.id.tv_money));
        assertEquals("Processing", text(row, R.id.tv_state));
        assertEquals("Total withdrawn: ¥10", text(records, R.id.tv_money));
    }

    @Test
    public void boundCardGoesToWithdrawAndEditRefusesEmptyNumber() throws Exception {
        String phone = login();
        TestServer.get().call(phone, "app/wallet/setUserBank.json", CARD);
        WalletActivity wallet = openWallet().get();
        click(wallet, R.id.layout_withdraw_money);
        WithdrawMoneyActivity withdraw = next(wallet, WithdrawMoneyActivity.class);
        waitUntil(() -> text(withdraw, R.id.tv_content_bank).equals("招商银行 (1111)"));

        click(withdraw, R.id.layout_bank);
        BankEditActivity edit = next(withdraw, BankEditActivity.class);
        waitUntil(() -> edit.findViewById(R.id.edt_num).isEnabled());
        assertEquals("张三", text(edit, R.id.edt_name));
        assertFalse(edit.findViewById(R.id.edt_name).isEnabled());
        assertEquals(View.GONE, edit.findViewById(R.id.layout_tips).getVisibility());
        // Log size taken before the edits, so only requests sent after this point are examined.
        int mark = TestServer.get().getLog().size();
        type(edit, R.id.edt_num, "");
        // An empty number is refused on the device with a toast, and the editor stays open.
        click(edit, R.id.btn_action_bottom);
        assertEquals("Please enter the card number", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.edt_num, "6222029999992222");
        click(edit, R.id.btn_action_bottom);
        waitUntil(edit::isFinishing);
        // 空卡号那次没有发出请求；已有卡时走修改接口
        List<String> sent = TestServer.get().getLog().subList(mark, TestServer.get().getLog().size());
        // The filter keeps both setUserBank and updateUserBank lines. A single update line with
        // status 0 therefore also rules out a stray set call.
        assertEquals(List.of("POST app/wallet/updateUserBank.json -> 0"), sent.stream().filter(l -> l.contains("UserBank")).collect(Collectors.toList()));
        assertEquals("6222029999992222", card(phone).get("cardNumber"));
    }

    /** Opens a record screen from the wallet, checks the first page of 16, scrolls for the rest and returns the first row. */
    private static View pages(int entry, Class<? extends Activity> cls, int total) {
        // Each call opens a fresh wallet from the main screen before entering the chosen record
        // list.
        WalletActivity wallet = openWallet().get();
        click(wallet, entry);
        Activity screen = next(wallet, cls);
        RecyclerView rv = screen.findViewById(R.id.rv_record);
        // The first page holds 16 records plus the adapter's two extra items, giving 18.
        waitUntil(() -> rv.getAdapter().getItemCount() == 16 + 2);
        // Scrolling far past the end makes the list load the next page. With 17 records the count
        // then grows from 18 to 19.
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() == total + 2);
        // After going back to the top, position 1 is the newest record.
        rv.scrollToPosition(0);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(1) != null);
        return rv.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void withdrawalRecordsPage() throws Exception {
        String phone = login();
        TestServer.get().call(phone, "app/wallet/setUserBank.json", CARD);
        invitedBy(phone, 17, true);
        View row = pages(R.id.layout_record_withdraw_money, RecordWithdrawMoneyActivity.class, 17);
        assertEquals("¥10", text(row, R.id.tv_money));
        // Row 1 shows the same time as entry 0 of the server's withdrawals list, so the screen
        // keeps the server's order.
        assertEquals(TestServer.list(phone, "withdrawals").get(0).get("time"), text(row, R.id.tv_time));
    }

    @Test
    public void incomeRecordsPage() throws Exception {
        String phone = login();
        invitedBy(phone, 17, false);
        View row = pages(R.id.layout_record_income_invite, RecordIncomeInviteActivity.class, 17);
        List<Map<String, Object>> incomes = TestServer.list(phone, "incomes");
        // The income text is built from the invited user's id as the server stored it.
        assertEquals("Reward for inviting user " + incomes.get(0).get("userId"), text(row, R.id.tv_content));
        assertEquals("¥10", text(row, R.id.tv_money));
    }

    @Test
    public void invitedPeoplePage() throws Exception {
        String phone = login();
        invitedBy(phone, 17, false);
        View row = pages(R.id.layout_invited_person, InvitedPersonActivity.class, 17);
        Map<String, Object> first = TestServer.list(phone, "invites").get(0);
        assertEquals(first.get("title"), text(row, R.id.tv_title));
        assertEquals("Invited user " + first.get("userId"), text(row, R.id.tv_content));
    }
}
