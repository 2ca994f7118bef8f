/*
 * Covers the invite feature end to end against the stub server. The first test opens the invite
 * screen from the mine tab and checks the code and the zero totals. It decodes the share popup's
 * QR bitmap with ZXing to confirm it encodes the invite URL, sends the poster to the WeChat SDK,
 * opens the rules page, and checks the badge is gone. The second logs in two accounts in turn,
 * binds the second to the first's code after an empty and an unknown code fail, then restores the
 * first's saved session to view its count, reward and invited people. The server's request log is
 * read by position, so a mark taken before an action isolates that action's requests.
 */
package com.fenvemex.patient.module.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.User;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.invite.view.InviteActivity;
import com.fenvemex.patient.module.invite.view.InviteCodeFillActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.wallet.view.InvitedPersonActivity;
import com.fenvemex.patient.module.wallet.view.WalletActivity;
import com.fenvemex.patient.module.web.WebViewActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.TestServer;

public class InviteTest extends AppTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView in that activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCodeSharesQrPosterAndOpensRules() throws Exception {
        String phone = login();
        MainActivity main = start(MainActivity.class, new Intent().putExtra("NavigationId", R.id.navigation_mine));
        // The badge shows before the invite page is visited; the last step of this test checks it
        // disappears afterwards.
        assertTrue(main.findViewById(R.id.layout_badge_invite).isShown());
        click(main, R.id.layout_invite);
        InviteActivity invite = next(main, InviteActivity.class);
        String code = TestServer.account(phone).inviteCode;
        waitUntil(() -> text(invite, R.id.tv_content_code).equals(code));
        assertEquals("¥0", text(invite, R.id.tv_money));
        assertEquals("0", text(invite, R.id.tv_num));

        click(invite, R.id.layout_share);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ImageView qr = pop.getContentView().findViewById(R.id.img_qrcode);
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels writes ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource expects. A 300 by 300 bitmap fills 90000 ints.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // decode throws if no QR code is found, and that exception fails the test through the
        // throws clause.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals("https://app-server.example/app/user/invite.html?inviteCode=" + code, url);
        // 海报交给微信 SDK；本机没有微信，请求发出后无人应答
        pop.getContentView().findViewById(R.id.layout_wechat).performClick();
        // This is asserted without waiting, so the send request must already be logged when
        // performClick returns.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        click(invite, R.id.right_1);
        WebView web = next(invite, WebViewActivity.class).findViewById(R.id.wv_content);
        assertEquals(BaseData.URL_INVITE_RULE, shadowOf(web).getLastLoadedUrl());
        // 进过邀请页后，“我的”不再显示邀请角标
        assertFalse(start(MainActivity.class, new Intent().putExtra("NavigationId", R.id.navigation_mine)).findViewById(R.id.layout_badge_invite).isShown());
    }

    @Test
    public void bindsInviteCodeAndInviterSeesInvitedPerson() throws Exception {
        String inviter = login();
        // login() overwrites the BaseInfo globals, so the inviter's token, secret and user are
        // copied before the second login.
        String token = BaseInfo.token, secret = BaseInfo.secret;
        User user = BaseInfo.user;
        String invitee = login();
        MainActivity main = start(MainActivity.class, new Intent().putExtra("NavigationId", R.id.navigation_mine));
        click(main, R.id.layout_invite_code_fill);
        InviteCodeFillActivity fill = next(main, InviteCodeFillActivity.class);
        // Log entries read "METHOD path -> code [message]"; waiting for code 0 ensures the bind
        // info has loaded before the visibility checks.
        waitUntil(() -> TestServer.get().getLog().contains("POST app/invite/getBindInfo.json -> 0"));
        assertTrue(fill.findViewById(R.id.btn_submit).isShown());
        assertFalse(fill.findViewById(R.id.tv_content).isShown());

        // 空码只提示，不发请求；不存在的码被服务端拒绝
        int mark = TestServer.get().getLog().size();
        click(fill, R.id.btn_submit);
        assertEquals(fill.getString(R.string.hint_invite_code_fill), ShadowToast.getTextOfLatestToast());
        type(fill, R.id.edt_input, "000000");
        click(fill, R.id.btn_submit);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("邀请码不存在"));
        assertEquals(List.of("POST app/invite/bindInviteCode.json -> 1 邀请码不存在"), TestServer.get().getLog().subList(mark, TestServer.get().getLog().size()));
        assertNull(TestServer.account(invitee).inviter);

        String code = TestServer.account(inviter).inviteCode;
        type(fill, R.id.edt_input, code);
        click(fill, R.id.btn_submit);
        // The inviter's phone is shown masked, keeping three leading digits, four stars, and
        // everything from index 7. For an 11-digit number that leaves the last four digits.
        waitUntil(() -> text(fill, R.id.tv_content).equals(fill.getString(R.string.content_invite_code_fill_bind, inviter.substring(0, 3) + "****" + inviter.substring(7))));
        assertFalse(fill.findViewById(R.id.btn_submit).isShown());
        assertEquals(TestServer.account(inviter).id, TestServer.account(invitee).inviter);

        // 换回邀请人的会话（仍有效），看其邀请页与邀请的人
        BaseInfo.setToken(token);
        BaseInfo.setSecret(secret);
        BaseInfo.user = user;
        InviteActivity invite = start(InviteActivity.class, new Intent());
        waitUntil(() -> text(invite, R.id.tv_num).equals("1"));
        // One invited person is expected to show a reward of ¥10.
        assertEquals("¥10", text(invite, R.id.tv_money));
        click(invite, R.id.layout_wallet);
        WalletActivity wallet = next(invite, WalletActivity.class);
        click(wallet, R.id.layout_invited_person);
        InvitedPersonActivity people = next(wallet, InvitedPersonActivity.class);
        RecyclerView rv = people.findViewById(R.id.rv_record);
        // A count of 3 is the header, one record and the footer, so the invitee's row is at
        // position 1.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals(TestServer.account(invitee).name, ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
        // 已邀请过他人的用户不能再绑定
        InviteCodeFillActivity own = start(InviteCodeFillActivity.class, new Intent());
        waitUntil(() -> text(own, R.id.tv_content).equals(own.getString(R.string.hint_invite_code_fill_bind)));
        assertFalse(own.findViewById(R.id.edt_input).isShown());
    }
}
