/*
 * Drives a bank-account entry screen that has name and number inputs, tappable bank and branch
 * rows, and a bind button, and hands every decision to a presenter. Clicks, back presses and
 * activity results go to the presenter. The presenter calls back through the refresh setters to
 * fill text, toggle enabled state and show the tips area. The presenter is created in initView and
 * used by both steps of onCreate, so it has to exist before those steps run.
 */
package com.fenvemex.patient.module.wallet.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.wallet.presenter.BankEditPresenter;
import com.fenvemex.patient.module.wallet.presenter.IBankEditPresenter;

public class BankEditActivity extends BaseActivity implements IBankEditView {

    private IBankEditPresenter bankEditPresenter;

    @BindView(R.id.layout_tips)
    View layout_tips;

    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.edt_num)
    EditText edt_num;

    @BindView(R.id.layout_bank)
    View layout_bank;

    @BindView(R.id.tv_content_bank)
    TextView tv_content_bank;

    @BindView(R.id.layout_bank_subbranch)
    View layout_bank_subbranch;

    @BindView(R.id.tv_content_bank_subbranch)
    TextView tv_content_bank_subbranch;

    @BindView(R.id.btn_action_bottom)
    Button btn_submit;

    public static void startActivity(BaseActivity activity) {
        // Started for a result with request code REQUEST_BANK_EDIT, so the caller's
        // onActivityResult receives the outcome under that code.
        activity.startActivityForResult(new Intent(activity, BankEditActivity.class), REQUEST_BANK_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request or result code, so picking out the
        // relevant ones is up to the presenter.
        bankEditPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_bank_edit));

        // setListener and initData both dereference bankEditPresenter, which is assigned only in
        // initView, so initView must already have run inside super.onCreate. Listeners are
        // attached before the first data load starts.
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back closes the screen only if the
        // presenter does so.
        bankEditPresenter.onBackPressed();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_bank_edit;
    }

    @Override
    public void initView() {
        btn_submit.setText(R.string.bind);

        bankEditPresenter = new BankEditPresenter(this);
    }

    private void setListener() {
        bankEditPresenter.setListener();

        layout_bank.setOnClickListener(onClickListener);
        layout_bank_subbranch.setOnClickListener(onClickListener);
        btn_submit.setOnClickListener(onClickListener);
    }

    private void initData() {
        bankEditPresenter.initData();
        bankEditPresenter.getFormData();
    }

    /**
     * The lambda reads bankEditPresenter when a click arrives, not when this field is initialised
     * during construction. That is why the presenter can be assigned later, in initView.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.layout_bank:
                bankEditPresenter.doBank();
                break;

            case R.id.layout_bank_subbranch:
                bankEditPresenter.doBankSubbranch();
                break;

            case R.id.btn_action_bottom:
                bankEditPresenter.doSubmit();
                break;
            default:
                break;
        }
    };

    @Override
    public void refreshViewEnable(boolean enabled) {
        // The submit button is left alone here; within this class only refreshSubmitEnable changes
        // it.
        edt_name.setEnabled(enabled);
        edt_num.setEnabled(enabled);
        layout_bank.setEnabled(enabled);
        layout_bank_subbranch.setEnabled(enabled);
    }

    @Override
    public void refreshTipsVisible(int visible) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE and applies it
        // unchanged.
        layout_tips.setVisibility(visible);
    }

    @Override
    public void refreshName(String name) {
        edt_name.setText(name);
    }

    @Override
    public void refreshNameEnable(boolean enabled) {
        // Touches only the name field, so a later refreshViewEnable overrides it:
        // refreshNameEnable(false) followed by refreshViewEnable(true) leaves the name editable
        // again.
        edt_name.setEnabled(enabled);
    }

    @Override
    public void refreshNum(String num) {
        edt_num.setText(num);
    }

    @Override
    public void refreshBank(String bank) {
        tv_content_bank.setText(bank);
    }

    @Override
    public void refreshBankSubbranch(String banksub) {
        tv_content_bank_subbranch.setText(banksub);
    }

    @Override
    public void refreshSubmitEnable(boolean enabled) {
        btn_submit.setEnabled(enabled);
    }

    @Override
    public EditText getInputViewName() {
        // Returns the live input widget rather than its text, so the presenter can read or change
        // the field directly.
        return edt_name;
    }

    @Override
    public EditText getInputViewNum() {
        return edt_num;
    }
}
