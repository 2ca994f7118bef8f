/*
 * Withdrawal screen: shows the amount and the chosen bank, and offers a bank row, a bottom submit
 * button and a title-bar action that opens withdrawal records. As on the wallet screen, the
 * activity only passes taps, results and resumes to a WithdrawMoneyPresenter built in onCreate. It
 * displays the text the presenter hands back through refreshMoney and refreshBank.
 */
package com.fenvemex.patient.module.wallet.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.wallet.presenter.IWithdrawMoneyPresenter;
import com.fenvemex.patient.module.wallet.presenter.WithdrawMoneyPresenter;

public class WithdrawMoneyActivity extends BaseActivity implements IWithdrawMoneyView {

    @BindView(R.id.tv_content_money)
    TextView tv_content_money;
    @BindView(R.id.layout_bank)
    View layout_bank;
    @BindView(R.id.tv_content_bank)
    TextView tv_content_bank;
    @BindView(R.id.btn_action_bottom)
    Button btn_submit;
    
    /**
     * Title-bar text view taken from getRight1. It is assigned only in initView and reused as the
     * records action.
     */
    private TextView right_1;

    private IWithdrawMoneyPresenter withdrawMoneyPresenter;
    
    /**
     * Unlike WalletActivity.startActivity, this makes no login check.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, WithdrawMoneyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        withdrawMoneyPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_withdraw_money));
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        withdrawMoneyPresenter.onResume();
    }

    @Override
    public void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.title_wallet_record_withdraw_money);
        right_1.setVisibility(View.VISIBLE);

        btn_submit.setText(R.string.title_withdraw_money_submit);
    }

    private void setListener() {
        // Dispatches on the clicked view's id. The submit button is bound to btn_action_bottom, so
        // that id, not a submit-specific one, selects doSubmit.
        View.OnClickListener listener = view -> {
            int id = view.getId();
            switch(id) {
                case R.id.layout_bank://银行
                    withdrawMoneyPresenter.doBank();
                    break;
                case R.id.btn_action_bottom://提交
                    withdrawMoneyPresenter.doSubmit();
                    break;
                case R.id.right_1://提现记录
                    withdrawMoneyPresenter.doRecordWithdrawMoney();
                    break;
            }
        };

        // right_1 is assigned only in initView, so initView must have run before this line or it
        // throws a NullPointerException.
        right_1.setOnClickListener(listener);
        layout_bank.setOnClickListener(listener);
        btn_submit.setOnClickListener(listener);
    }

    private void initData() {
        withdrawMoneyPresenter = new WithdrawMoneyPresenter(this);
        withdrawMoneyPresenter.initData();
    }

    @Override
    public void refreshMoney(CharSequence money) {
        tv_content_money.setText(money);
    }

    @Override
    public void refreshBank(CharSequence bank) {
        tv_content_bank.setText(bank);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_withdraw_money;
    }

}
