/*
 * Fragment for the Mine tab that binds its views with ButterKnife, creates a MinePresenter on
 * itself, and forwards lifecycle, visibility and refresh events to it. The presenter answers
 * through the IMineView methods here, which only push text, images and visibility into the bound
 * views. One shared click listener maps each menu view to a presenter navigation call, so the
 * fragment itself holds no screen logic or data.
 */
package com.fenvemex.patient.module.mine.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.BaseFragment;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.mine.presenter.IMinePresenter;
import com.fenvemex.patient.module.mine.presenter.MinePresenter;
import com.fenvemex.patient.utils.StatusBarHelper;

public class MineFragment
        extends BaseFragment
        implements IMineView {
    /**
     * Tag under which an existing instance is looked up in the FragmentManager.
     */
    public static final String TAG = MineFragment.class.getName();

    /**
     * Null until initData runs; loadData, the click listener and the visibility and refresh
     * callbacks all dereference it, so they depend on initData having run first.
     */
    private IMinePresenter minePresenter;

    @BindView(R.id.img_avatar)
    ImageView img_avatar;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_id)
    TextView tv_id;

    //钱包
    @BindView(R.id.tv_wallet)
    TextView tv_wallet;

    @BindView(R.id.layout_setting)
    View layout_setting;

    @BindView(R.id.layout_user_info)
    View layout_user_info;

    @BindView(R.id.layout_bill)
    View layout_bill;

    @BindView(R.id.layout_address)
    View layout_address;

    @BindView(R.id.layout_coupon)
    View layout_coupon;

    @BindView(R.id.layout_invite)
    View layout_invite;

    @BindView(R.id.layout_invite_code_fill)
    View layout_invite_code_fill;

    @BindView(R.id.layout_customer_service)
    View layout_customer_service;

    @BindView(R.id.tv_content_coupon)
    TextView tv_content_coupon;

    @BindView(R.id.layout_badge_invite)
    View layout_badge_invite;

    /**
     * Returns the fragment already registered under TAG, or a new unattached instance if none is
     * found; adding the new one under TAG is left to the caller.
     */
    public static MineFragment getInstance(FragmentManager fragmentManager) {
        MineFragment mineFragment = (MineFragment) fragmentManager
                .findFragmentByTag(MineFragment.TAG);
        return mineFragment == null ? new MineFragment() : mineFragment;
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_mine);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        minePresenter = new MinePresenter(this);
    }

    @Override
    public void initView(View target) {
        // Hands the layout's status bar placeholder view to StatusBarHelper.
        StatusBarHelper.getInstance().setViewStatusBar(target.findViewById(R.id.layout_status_bar));
    }

    @Override
    public void loadData() {
        // Paints the default state before any network data; account data is fetched when the tab
        // becomes visible and the user is logged in.
        minePresenter.initData();
    }

    @Override
    public void setListener() {
        // One listener serves every clickable view and dispatches on its id; an id not listed in
        // the switch falls to default and does nothing.
        View.OnClickListener click = v -> {
            switch (v.getId()) {
                case R.id.layout_setting:
                    minePresenter.doSetting();
                    break;
                case R.id.layout_user_info:
                    minePresenter.doUserInfo();
                    break;
                // The wallet text view itself, not a container layout, is the tap target that
                // opens the wallet screen.
                case R.id.tv_wallet:
                    minePresenter.doWallet();
                    break;
                case R.id.layout_bill:
                    minePresenter.doBill();
                    break;
                case R.id.layout_address:
                    minePresenter.doAddress();
                    break;
                case R.id.layout_coupon:
                    minePresenter.doCoupon();
                    break;
                case R.id.layout_invite:
                    minePresenter.doInvite();
                    break;
                case R.id.layout_invite_code_fill:
                    minePresenter.doInviteCodeFill();
                    break;
                case R.id.layout_customer_service:
                    minePresenter.doCustomerService();
                    break;
                default:
                    break;
            }
        };

        layout_setting.setOnClickListener(click);
        layout_user_info.setOnClickListener(click);
        tv_wallet.setOnClickListener(click);
        layout_bill.setOnClickListener(click);
        layout_address.setOnClickListener(click);
        layout_coupon.setOnClickListener(click);
        layout_invite.setOnClickListener(click);
        layout_invite_code_fill.setOnClickListener(click);
        layout_customer_service.setOnClickListener(click);
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        // The base class handles visibility first, then the presenter reacts.
        super.onVisibleToUser(isVisibleToUser);
        minePresenter.onVisibleToUser(isVisibleToUser);
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // The presenter shows progress and starts the network fetch.
        minePresenter.autoRefreshData();
    }

    @Override
    public void refreshAvatar(String avatarUrl) {
        // A null URL arrives here when the user is logged out.
        ImageLoader.loadAvatar(activity, avatarUrl, img_avatar);
    }

    @Override
    public void refreshName(CharSequence name) {
        tv_name.setText(name);
    }

    @Override
    public void refreshId(CharSequence id) {
        // Null clears the id text.
        tv_id.setText(id);
    }

    @Override
    public void refreshWallet(CharSequence wallet) {
        tv_wallet.setText(wallet);
    }

    @Override
    public void refreshCoupon(CharSequence coupon) {
        // Null, sent when there are no coupons, clears the hint.
        tv_content_coupon.setText(coupon);
    }

    @Override
    public void refreshBadgeInviteVisible(int visibility) {
        // Receives View.VISIBLE or View.GONE from the presenter.
        layout_badge_invite.setVisibility(visibility);
    }
}
