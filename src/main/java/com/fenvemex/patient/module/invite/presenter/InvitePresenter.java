/*
 * Drives the invite-rewards screen through IInviteView. initData shows placeholder values with the
 * view disabled, loads two fixed images and writes false to a stored badge flag. getData then
 * fetches the invite code, reward amount, invite count and QR-code URL, and enables the view on
 * success. doShare builds a share popup on first use and renders the QR code for the stored URL
 * into it; it then shares a snapshot of the QR area to a WeChat chat or to moments. doRule and
 * doWallet open the rules page and the wallet screen.
 */
package com.fenvemex.patient.module.invite.presenter;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.BaseData;
import com.base.utils.DBHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ViewUtils;
import com.base.utils.media.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.invite.view.IInviteView;
import com.fenvemex.patient.module.wallet.view.WalletActivity;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.SystemHelper;
import com.fenvemex.patient.utils.net.NetLoader;
import com.fenvemex.patient.utils.qrcode.OnQRCodeListener;
import com.fenvemex.patient.utils.qrcode.QRCodeUtils;
import com.fenvemex.patient.utils.wechat.WechatHelper;

import org.json.JSONObject;

/**
 * 邀请有礼
 */
public class InvitePresenter implements IInvitePresenter, BaseData {

    private final IInviteView inviteView;
    /**
     * Share popup content, inflated on the first doShare and reused by every later call.
     */
    private View layout_share_pop;

    /**
     * Set by each successful load and read when the popup's QR code is generated.
     */
    private String urlQRCode;

    public InvitePresenter(IInviteView inviteView) {
        this.inviteView = inviteView;
    }

    @Override
    public void initData() {
        // The view stays disabled until getData's success callback enables it.
        inviteView.refreshViewEnable(false);
        refreshImageView();
        refreshCode(null);
        refreshMoney(0);
        refreshNum(0);
        // Writes false to this stored badge flag every time the screen is set up.
        DBHelper.getInstance().setData("key_badge_invite_visible", false);
    }

    private void refreshImageView() {
        BaseActivity activity = inviteView.getBaseActivity();

        ImageView img_header = inviteView.getImageViewHeader();
        ImageLoader.with(activity)
                .load(R.drawable.bg_invite_header)
                .into(img_header);
        ImageView img_step = inviteView.getImageViewStep();
        ImageLoader.with(activity)
                .load(R.drawable.bg_invite_step)
                .into(img_step);
    }

    private void refreshCode(String code) {
        inviteView.refreshCode(code);
    }

    private void refreshMoney(double money) {
        BaseActivity activity = inviteView.getBaseActivity();
        inviteView.refreshMoney(activity.getString(R.string.money, NumberUtils.getMoneyStr(money)));
    }

    private void refreshNum(int num) {
        inviteView.refreshNum(String.valueOf(num));
    }

    @Override
    public void autoRefreshData() {
        inviteView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                refreshData(netResponseInfo.getDataObj());
                // Fields are filled before the view is enabled, so controls become active with the
                // loaded values already in place.
                inviteView.refreshViewEnable(true);
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        };
        NetRequestFailCallBack netRequestFailCallBack = new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        };
        NetLoader.getInstance().getInviteInfo(inviteView.getBaseActivity(), netRequestCallBack, netRequestFailCallBack);
    }

    private void refreshData(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // These are org.json defaults: a missing qrCodeUrl or inviteCode becomes an empty string,
        // a missing inviteCount becomes 0 and a missing price becomes NaN.
        urlQRCode = obj.optString("qrCodeUrl");
        refreshCode(obj.optString("inviteCode"));
        refreshMoney(obj.optDouble("price"));
        refreshNum(obj.optInt("inviteCount"));
    }

    @Override
    public void doRule() {
        BaseActivity baseActivity = inviteView.getBaseActivity();
        // URL_INVITE_RULE is resolved through the BaseData interface this class implements.
        SystemHelper.getInstance().doViewWeb(baseActivity, URL_INVITE_RULE);
    }

    @Override
    public void doShare() {
        final BaseActivity baseActivity = inviteView.getBaseActivity();
        // Inflation, image loading, QR generation and listener setup happen only on the first
        // call, so the QR code uses urlQRCode as it stands at that moment.
        if (layout_share_pop == null) {
            layout_share_pop = View.inflate(baseActivity, R.layout.layout_invite_pop, null);
            final View layout_qrcode = layout_share_pop.findViewById(R.id.layout_qrcode);
            final ImageView img_qrcode_bg = layout_share_pop.findViewById(R.id.img_qrcode_bg);
            final ImageView img_qrcode = layout_share_pop.findViewById(R.id.img_qrcode);
            View layout_wechat = layout_share_pop.findViewById(R.id.layout_wechat);
            View layout_wechat_moments = layout_share_pop.findViewById(R.id.layout_wechat_moments);

            ImageLoader.with(baseActivity)
                    .load(R.drawable.bg_invite_share)
                    .into(img_qrcode_bg);
            // Deferred with post because a freshly inflated view has a measured width of 0, and
            // that width becomes the QR size.
            img_qrcode.post(new Runnable() {
                @Override
                public void run() {
                    refreshQRCode(img_qrcode);
                }
            });

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int viewId = v.getId();
                    switch (viewId) {
                        case R.id.layout_wechat:
                            doShare(layout_qrcode, WechatHelper.SHARE_CHANNEL_FRIEND);
                            break;
                        case R.id.layout_wechat_moments:
                            doShare(layout_qrcode, WechatHelper.SHARE_CHANNEL_MOMENTS);
                            break;
                        // The popup root gets this listener too; when its id is layout_root, a tap
                        // on it closes the popup.
                        case R.id.layout_root:
                            PopWindowHelper.getInstance().dismiss(baseActivity);
                            break;
                    }
                }
            };
            layout_share_pop.setOnClickListener(onClickListener);
            layout_wechat.setOnClickListener(onClickListener);
            layout_wechat_moments.setOnClickListener(onClickListener);
        }
        // Build, full-height sizing and show run on every call around the cached view, placing the
        // popup at the bottom of the activity's root view.
        PopWindowHelper.getInstance().build(baseActivity, layout_share_pop, true);
        PopWindowHelper.getInstance().setHeight(baseActivity, ViewGroup.LayoutParams.MATCH_PARENT);
        PopWindowHelper.getInstance().show(baseActivity, baseActivity.getRootView(), Gravity.BOTTOM);
    }

    private void refreshQRCode(final ImageView img_qrcode) {
        OnQRCodeListener onQRCodeListener = new OnQRCodeListener() {
            @Override
            public void onStart() {
                super.onStart();
                BaseActivity baseActivity = inviteView.getBaseActivity();
                // Progress covers QR generation and is dismissed once the bitmap has been set.
                inviteView.showProgress(baseActivity.getString(R.string.tips_invite_share_qrcode_loading));
            }

            @Override
            public void onFinish(Bitmap bitmap) {
                super.onFinish(bitmap);
                img_qrcode.setImageBitmap(bitmap);
                inviteView.dismissProgress();
            }
        };
        // The image view's measured width is passed as the size for encoding urlQRCode.
        int sizeQRCode = img_qrcode.getMeasuredWidth();
        QRCodeUtils.syncEncodeQRCode(urlQRCode, sizeQRCode, onQRCodeListener);
    }

    private void doShare(View view, int shareType) {
        // Snapshots layout_qrcode as it is drawn and sends that bitmap to the chosen WeChat
        // channel.
        Bitmap bitmap = ViewUtils.getBitmap(view);
        WechatHelper.getInstance().sharePhoto(inviteView.getBaseActivity(), bitmap, shareType);
    }

    @Override
    public void doWallet() {
        BaseActivity baseActivity = inviteView.getBaseActivity();
        WalletActivity.startActivity(baseActivity);
    }

}
