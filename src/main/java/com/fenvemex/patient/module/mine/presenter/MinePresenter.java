/*
 * Presenter for the Mine tab that fills the view with profile, wallet and coupon text and routes
 * menu taps to other screens. When the tab becomes visible, a logged-in user gets a network load
 * and a logged-out user gets a local placeholder. Network results pass through refreshData into
 * the same refreshUser, refreshWallet and refreshCoupon helpers that the placeholder uses. All
 * output goes through the IMineView given to the constructor, whose BaseActivity also supplies
 * strings, drawables and the context for requests and navigation.
 */
package com.fenvemex.patient.module.mine.presenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.base.BaseInfo;
import com.base.utils.DBHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.view.AddressListActivity;
import com.fenvemex.patient.module.bill.view.BillActivity;
import com.fenvemex.patient.module.coupon.list.view.CouponListActivity;
import com.fenvemex.patient.module.invite.view.InviteActivity;
import com.fenvemex.patient.module.invite.view.InviteCodeFillActivity;
import com.fenvemex.patient.module.mine.view.IMineView;
import com.fenvemex.patient.module.setting.view.SettingActivity;
import com.fenvemex.patient.module.user.info.view.PersonInfoActivity;
import com.fenvemex.patient.module.wallet.view.WalletActivity;
import com.fenvemex.patient.utils.CenterAlignImageSpan;
import com.fenvemex.patient.utils.CustomerServiceHelper;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.net.NetLoader;

import org.json.JSONObject;

public class MinePresenter implements IMinePresenter {
    private final IMineView mineView;

    public MinePresenter(IMineView mineView) {
        this.mineView = mineView;
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        // Hidden calls do nothing; only a switch to visible reloads the screen.
        if (isVisibleToUser) {
            // Logged-in users get a network fetch with progress; otherwise initData paints local
            // defaults with a zero balance and no coupon hint.
            if (LoginHelper.getInstance().isLogin()) {
                autoRefreshData();
            } else {
                initData();
            }
            // Runs in both branches, so the invite badge follows the stored flag each time the tab
            // is shown.
            refreshBadge();
        }
    }

    @Override
    public void initData() {
        refreshUser();
        refreshWallet(0);
        refreshCoupon(0);
    }

    private void refreshUser() {
        BaseActivity baseActivity = mineView.getBaseActivity();

        // If the user is logged in but BaseInfo.user is still null, avatar, name and id stay as
        // they were.
        if (LoginHelper.getInstance().isLogin()) {
            if (BaseInfo.user != null) {
                mineView.refreshAvatar(BaseInfo.user.getAvatar());
                mineView.refreshName(BaseInfo.user.getName());
                mineView.refreshId(baseActivity.getString(R.string.content_id, BaseInfo.user.getId()));
            }
        } else {
            mineView.refreshAvatar(null);

            // the trailing " icon" placeholder is replaced by an arrow image
            String loginPlease = baseActivity.getString(R.string.tips_login_please) + " icon";
            SpannableString spannableString = new SpannableString(loginPlease);
            Drawable drawable = baseActivity.getResDrawable(R.drawable.icon_right_gray);
            int wh = SizeUtils.dpToPx(6);
            // Height keeps a 24:42 width-to-height ratio in integer math; for example, if 6dp is
            // 18px the bounds are 18 by 31 (756 / 24 truncated).
            drawable.setBounds(0, 0, wh, wh * 42 / 24);
            ViewUtils.setTint(baseActivity, drawable, R.color.white);
            int lengthTxt = spannableString.length();
            // The span covers only the last 4 characters, the word icon, so the space before it
            // stays as a gap between the text and the arrow.
            spannableString.setSpan(new CenterAlignImageSpan(drawable), lengthTxt - 4, lengthTxt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mineView.refreshName(spannableString);
            // Null clears the id line while logged out.
            mineView.refreshId(null);
        }
    }

    private void refreshWallet(double money) {
        BaseActivity baseActivity = mineView.getBaseActivity();

        String moneyStr = baseActivity
                .getString(R.string.money, NumberUtils.getMoneyStr(money));
        String walletStr = baseActivity.getString(R.string.title_wallet, moneyStr);
        SpannableString spannableString = new SpannableString(walletStr);
        // title_wallet must contain the formatted money text; indexOf finds its first occurrence,
        // so only the amount is coloured and enlarged.
        int start = walletStr.indexOf(moneyStr);
        int end = start + moneyStr.length();
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FFDBB345")),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument true makes 18 a dip size, so it scales with screen density.
        spannableString.setSpan(
                new AbsoluteSizeSpan(18, true), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mineView.refreshWallet(spannableString);
    }

    private void refreshCoupon(int couponCount) {
        // A count of zero or less clears the coupon hint instead of showing a number.
        if (couponCount <= 0) {
            mineView.refreshCoupon(null);
        } else {
            mineView.refreshCoupon(mineView.getBaseActivity().getString(R.string.content_coupon, String.valueOf(couponCount)));
        }
    }

    private void refreshBadge() {
        // The flag defaults to true, so the badge shows until false is stored under this key.
        boolean visible = DBHelper.getInstance().getData("key_badge_invite_visible", true);
        mineView.refreshBadgeInviteVisible(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void autoRefreshData() {
        // Only this path shows progress; a pull-down refresh calls downRefreshData directly and
        // skips it.
        mineView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetLoader.getInstance().getMineInfo(mineView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                refreshData(netResponseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retry goes back through autoRefreshData, so the progress indicator is shown
                // again.
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject dataObj) {
        // A null data object leaves the current display unchanged.
        if (dataObj == null) {
            return;
        }

        // User fields come from BaseInfo.user, not from this response.
        refreshUser();

        refreshWallet(dataObj.optDouble("balance"));
        // optInt gives 0 when couponCount is absent, and refreshCoupon treats that as no coupons.
        refreshCoupon(dataObj.optInt("couponCount"));
    }

    @Override
    public void doSetting() {
        SettingActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doUserInfo() {
        PersonInfoActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doWallet() {
        WalletActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doBill() {
        BillActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doAddress() {
        AddressListActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doCoupon() {
        CouponListActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doInvite() {
        InviteActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doInviteCodeFill() {
        InviteCodeFillActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doCustomerService() {
        CustomerServiceHelper.getInstance().show(mineView.getBaseActivity());
    }
}
