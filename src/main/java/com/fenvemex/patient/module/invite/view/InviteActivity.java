/*
 * Shows the invite page, with a code, money and count readouts, header and step images, and links
 * for sharing, the wallet and the rules. The activity holds no logic of its own. InvitePresenter
 * receives the clicks through one shared listener and pushes text back through the refresh
 * methods. Setup runs in a fixed order: the title and rule link first, then the listeners, then
 * the presenter is built, initialised and told to start refreshing.
 */
package com.fenvemex.patient.module.invite.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.invite.presenter.IInvitePresenter;
import com.fenvemex.patient.module.invite.presenter.InvitePresenter;
import com.fenvemex.patient.utils.LoginHelper;

public class InviteActivity extends BaseActivity implements IInviteView {

    @BindView(R.id.img_header)
    ImageView img_header;

    @BindView(R.id.img_step)
    ImageView img_step;

    @BindView(R.id.tv_content_code)
    TextView tv_content_code;

    @BindView(R.id.layout_share)
    View layout_share;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.layout_wallet)
    View layout_wallet;

    private IInvitePresenter invitePresenter;

    /**
     * Opens the page only if LoginHelper's check on the caller passes; when the check fails,
     * nothing is started.
     */
    public static void startActivity(BaseActivity context) {
        if (!LoginHelper.getInstance().checkLogin(context)) {
            return;
        }
        Intent intent = new Intent(context, InviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_invite));
        // setListener dereferences right_1 and the bound layouts, so they must already be set
        // here. It can run before initData creates invitePresenter because the listener touches
        // the presenter only at click time.
        setListener();
        initData();
    }

    /**
     * Title-bar action that shows the rule link; initView assigns it and setListener reads it.
     */
    private TextView right_1;

    @Override
    public void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.title_invite_rule);
        right_1.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_invite;
    }

    private void setListener() {
        // One listener serves all three clickable views and dispatches by view id; any other id is
        // ignored.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.layout_share:
                    invitePresenter.doShare();
                    break;
                case R.id.layout_wallet:
                    invitePresenter.doWallet();
                    break;
                case R.id.right_1:
                    invitePresenter.doRule();
                    break;
                default:
                    break;
            }
        };

        right_1.setOnClickListener(listener);
        layout_share.setOnClickListener(listener);
        layout_wallet.setOnClickListener(listener);
    }

    private void initData() {
        invitePresenter = new InvitePresenter(this);
        // The presenter starts with initData and then autoRefreshData, each called once per
        // onCreate.
        invitePresenter.initData();
        invitePresenter.autoRefreshData();
    }

    @Override
    public void refreshViewEnable(boolean enable) {
        // Only the share area is toggled; the wallet and rule links stay clickable either way.
        layout_share.setEnabled(enable);
    }

    @Override
    public void refreshCode(CharSequence code) {
        tv_content_code.setText(code);
    }

    @Override
    public void refreshMoney(CharSequence money) {
        tv_money.setText(money);
    }

    @Override
    public void refreshNum(CharSequence num) {
        tv_num.setText(num);
    }

    @Override
    public ImageView getImageViewHeader() {
        return img_header;
    }

    @Override
    public ImageView getImageViewStep() {
        return img_step;
    }
}
