/*
 * Drives the phone-binding screen. The activity reads nothing itself; it forwards each text edit
 * and click to a BindPhonePresenter. The presenter answers through refreshCodeViewEnable and
 * refreshSubmitViewEnable, and pulls the entered values back through getPhone and getCode. The
 * four view fields are filled by BindPhoneActivity_ViewBinding from the layout ids. onCreate
 * attaches the listeners before initData creates the presenter, so no watcher or click may fire
 * before onCreate returns, or it would call through a null presenter.
 */
package com.fenvemex.patient.module.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.view.CleanEditText;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.login.presenter.BindPhonePresenter;
import com.fenvemex.patient.module.login.presenter.IBindPhonePresenter;

public class BindPhoneActivity extends BaseActivity implements IBindPhoneView {
    /**
     * Package-private rather than private so the binding class can assign it directly.
     */
    @BindView(R.id.edt_phone)
    CleanEditText edt_phone;
    @BindView(R.id.edt_code)
    CleanEditText edt_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.layout_submit)
    View layout_submit;

    /**
     * Created in initData; every listener and callback in this class goes through it.
     */
    private IBindPhonePresenter bindPhonePresenter;

    public static void startActivity(BaseActivity activity) {
        // Started for a result, so the caller gets it in onActivityResult under request code
        // REQUEST_BIND_PHONE; any check there must use the same code.
        activity.startActivityForResult(new Intent(activity, BindPhoneActivity.class), REQUEST_BIND_PHONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitleText(getString(R.string.title_activity_bind_phone));
        setListener();
        initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
    }

    private void setListener() {
        // Changing the phone number can change whether a code may be requested and whether submit
        // is allowed, so both checks run on every keystroke.
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindPhonePresenter.checkCodeView();
                bindPhonePresenter.checkSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The code field only affects submit, so only that check runs here.
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindPhonePresenter.checkSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_get_code.setOnClickListener(v -> bindPhonePresenter.getCode());

        layout_submit.setOnClickListener(v -> bindPhonePresenter.doSubmit());
    }

    private void initData() {
        bindPhonePresenter = new BindPhonePresenter(this);
    }

    @Override
    public void refreshCodeViewEnable(boolean enable) {
        tv_get_code.setEnabled(enable);
    }

    @Override
    public void refreshSubmitViewEnable(boolean enable) {
        layout_submit.setEnabled(enable);
    }

    /**
     * Hands the presenter the get-code view itself, not just its enabled flag.
     */
    @Override
    public TextView getCodeView() {
        return tv_get_code;
    }

    @Override
    public String getPhone() {
        // Returned as typed and untrimmed; an empty field yields an empty string.
        return edt_phone.getText().toString();
    }

    @Override
    public String getCode() {
        return edt_code.getText().toString();
    }
}
