/*
 * Runs the login screen as a passive view over LoginPresenter. Text watchers ask the presenter to
 * re-check which controls are enabled, one shared click listener routes taps by view id to the
 * matching presenter action, and activity results are handed on to the presenter. The layout holds
 * a main form and an overlay whose WeChat button and agreement link trigger the same actions as
 * their main-form counterparts. As in the bind-phone screen, listeners are attached before
 * initData creates the presenter, so none may fire before onCreate returns.
 */
package com.fenvemex.patient.module.login.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.base.view.CleanEditText;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.login.presenter.ILoginPresenter;
import com.fenvemex.patient.module.login.presenter.LoginPresenter;
import com.fenvemex.patient.utils.CenterAlignImageSpan;

public class LoginActivity extends BaseActivity implements ILoginView {
    @BindView(R.id.edt_phone)
    CleanEditText edt_phone;
    @BindView(R.id.edt_code)
    CleanEditText edt_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.layout_login)
    View layout_login;
    @BindView(R.id.layout_wechat)
    View layout_wechat;
    @BindView(R.id.layout_platform_agreement)
    View layout_platform_agreement;
    /**
     * Overlay container; the views below it offer a second way to reach the WeChat, phone and
     * agreement actions.
     */
    @BindView(R.id.layout_overlay)
    View layout_overlay;
    @BindView(R.id.btn_wechat_overlay)
    Button btn_wechat_overlay;
    @BindView(R.id.tv_phone_overlay)
    TextView tv_phone_overlay;
    @BindView(R.id.layout_platform_agreement_overlay)
    View layout_platform_agreement_overlay;

    private ILoginPresenter loginPresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the base class sees it; the presenter is left to check
        // request and result codes.
        loginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitleText(getString(R.string.title_activity_login));
        setListener();
        initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        //图片&文字
        SpannableString spanString;
        CenterAlignImageSpan ctImgSpan;

        // The leading word is only a placeholder: the image span set over characters 0 to 4 draws
        // the icon in place of those four letters, and the two spaces after it keep a gap before
        // the title. A longer or shorter placeholder needs the span end changed to match.
        spanString = new SpannableString("icon  " + getString(R.string.title_login_wechat));
        Drawable drawable = activity.getResDrawable(R.drawable.icon_wechat);
        int iconSize = SizeUtils.dpToPx(24);
        // An ImageSpan draws its drawable at its bounds, so without this the icon would have zero
        // size.
        drawable.setBounds(0, 0, iconSize, iconSize);
        ViewUtils.setTint(activity, drawable, R.color.white);
        ctImgSpan = new CenterAlignImageSpan(drawable);
        spanString.setSpan(ctImgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set as the hint, which a TextView shows while its text is empty.
        btn_wechat_overlay.setHint(spanString);

        //下划线
        ViewUtils.addUnderline(tv_phone_overlay);
    }

    private void setListener() {
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginPresenter.checkCodeView();
                loginPresenter.checkSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginPresenter.checkSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One listener serves every clickable view and dispatches on id; the paired cases let a
        // main-form view and its overlay twin run the same presenter action.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.tv_get_code:
                    loginPresenter.getCode();
                    break;
                case R.id.layout_login:
                    loginPresenter.doLogin();
                    break;
                case R.id.layout_wechat:
                case R.id.btn_wechat_overlay:
                    loginPresenter.doLoginWechat();
                    break;
                case R.id.layout_platform_agreement:
                case R.id.layout_platform_agreement_overlay:
                    loginPresenter.doPlatformAgreement();
                    break;
                case R.id.tv_phone_overlay:
                    loginPresenter.doPhone();
                    break;
            }
        };
        tv_get_code.setOnClickListener(listener);
        layout_login.setOnClickListener(listener);
        layout_wechat.setOnClickListener(listener);
        layout_platform_agreement.setOnClickListener(listener);
        // layout_overlay matches no case, so its clicks do nothing; registering a listener still
        // makes it clickable, so taps on its empty area are consumed rather than passed to views
        // beneath.
        layout_overlay.setOnClickListener(listener);
        btn_wechat_overlay.setOnClickListener(listener);
        tv_phone_overlay.setOnClickListener(listener);
        layout_platform_agreement_overlay.setOnClickListener(listener);
    }

    private void initData() {
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void refreshCodeViewEnable(boolean enable) {
        tv_get_code.setEnabled(enable);
    }

    /**
     * Named for login, but plays the same role as refreshSubmitViewEnable in the bind-phone view.
     */
    @Override
    public void refreshLoginViewEnable(boolean enable) {
        layout_login.setEnabled(enable);
    }

    @Override
    public TextView getCodeView() {
        return tv_get_code;
    }

    @Override
    public String getPhone() {
        return edt_phone.getText().toString();
    }

    @Override
    public String getCode() {
        return edt_code.getText().toString();
    }

    /**
     * Gives the presenter the overlay container itself.
     */
    @Override
    public View getViewOverlay() {
        return layout_overlay;
    }
}
