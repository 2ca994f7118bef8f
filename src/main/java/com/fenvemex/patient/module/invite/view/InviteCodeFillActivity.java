/*
 * Screen where a logged-in user enters an invite code and submits it. InviteCodeFillPresenter
 * holds the logic. The activity forwards the submit click and hands over its input and tips views
 * through getters. The presenter sets the content text and the visibility of the content and
 * submit views through the refresh methods. Startup order is title, listener, then presenter
 * creation, initData and autoRefreshData.
 */
package com.fenvemex.patient.module.invite.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.invite.presenter.IInviteCodeFillPresenter;
import com.fenvemex.patient.module.invite.presenter.InviteCodeFillPresenter;
import com.fenvemex.patient.utils.LoginHelper;

public class InviteCodeFillActivity extends BaseActivity implements IInviteCodeFillView {

    @BindView(R.id.edt_input)
    EditText edt_input;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private IInviteCodeFillPresenter inviteCodeFillPresenter;

    /**
     * Starts the screen only after LoginHelper's check passes for the caller; otherwise it does
     * nothing.
     */
    public static void startActivity(BaseActivity context) {
        if (!LoginHelper.getInstance().checkLogin(context)) {
            return;
        }
        Intent intent = new Intent(context, InviteCodeFillActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_invite_code_fill));
        // The submit listener can be attached before initData creates the presenter, because the
        // listener touches the presenter only at click time.
        setListener();
        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_invite_code_fill;
    }

    private void setListener() {
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.btn_submit:
                    inviteCodeFillPresenter.doSubmit();
                    break;
                default:
                    break;
            }
        };
        btn_submit.setOnClickListener(listener);
    }

    private void initData() {
        inviteCodeFillPresenter = new InviteCodeFillPresenter(this);
        inviteCodeFillPresenter.initData();
        inviteCodeFillPresenter.autoRefreshData();
    }

    @Override
    public void refreshContentVisible(int visibilityValue) {
        tv_content.setVisibility(visibilityValue);
    }

    @Override
    public void refreshContent(CharSequence content) {
        tv_content.setText(content);
    }

    @Override
    public void refreshSubmitVisible(int visibilityValue) {
        btn_submit.setVisibility(visibilityValue);
    }

    @Override
    public EditText getInputView() {
        return edt_input;
    }

    @Override
    public TextView getTipsView() {
        return tv_tips;
    }

}
