/*
 * Shows the signed-in user's wallet: income and balance text, plus four tappable rows for
 * withdrawing, referral income, invited people and withdrawal records. The activity is a passive
 * view. Every tap, result and resume goes to a WalletPresenter created in onCreate, and the
 * presenter pushes display values back through the IWalletView callbacks. onCreate wires the click
 * listener before it creates the presenter. This works because the listener reads walletPresenter
 * only when a tap happens, and by then initData has assigned it.
 */
package com.fenvemex.patient.module.wallet.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.wallet.presenter.IWalletPresenter;
import com.fenvemex.patient.module.wallet.presenter.WalletPresenter;
import com.fenvemex.patient.utils.LoginHelper;

public class WalletActivity extends BaseActivity implements IWalletView {

    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.layout_withdraw_money)
    View layout_withdraw_money;
    @BindView(R.id.layout_record_income_invite)
    View layout_record_income_invite;
    @BindView(R.id.layout_invited_person)
    View layout_invited_person;
    @BindView(R.id.layout_record_withdraw_money)
    View layout_record_withdraw_money;

    private IWalletPresenter walletPresenter;
    
    /**
     * Opens the wallet only when LoginHelper reports a login. Otherwise it returns without
     * starting anything, and any login handling is left to checkLogin.
     */
    public static void startActivity(BaseActivity activity) {
        if(!LoginHelper.getInstance().checkLogin(activity)) return;
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter must already exist here; initData assigns it during onCreate, before any
        // result can be delivered.
        walletPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_wallet));
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the presenter
        // sees each return to the screen.
        walletPresenter.onResume();
    }

    @Override
    public void initView() {

    }

    private void setListener() {
        // One listener serves all four rows and dispatches on the clicked view's id; ids not
        // listed are ignored. The bound row views must be non-null when this runs, or
        // setOnClickListener throws a NullPointerException.
        View.OnClickListener listener = view -> {
            int id = view.getId();
            switch(id) {
                case R.id.layout_withdraw_money://提现
                    walletPresenter.doWithdrawMoney();
                    break;
                case R.id.layout_record_income_invite://推广收入
                    walletPresenter.doRecordIncomeInvite();
                    break;
                case R.id.layout_invited_person://我邀请的人
                    walletPresenter.doInvitedPerson();
                    break;
                case R.id.layout_record_withdraw_money://提现记录
                    walletPresenter.doRecordWithdrawMoney();
                    break;
            }
        };

        layout_withdraw_money.setOnClickListener(listener);
        layout_record_income_invite.setOnClickListener(listener);
        layout_invited_person.setOnClickListener(listener);
        layout_record_withdraw_money.setOnClickListener(listener);
    }

    private void initData() {
        walletPresenter = new WalletPresenter(this);
        walletPresenter.initData();
    }

    @Override
    public void refreshViewEnable(boolean walletRefreshEnable) {
        layout_withdraw_money.setEnabled(walletRefreshEnable);
    }

    @Override
    public void refreshIncome(CharSequence income) {
        tv_income.setText(income);
    }

    @Override
    public void refreshBalance(CharSequence balance) {
        tv_balance.setText(balance);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wallet;
    }

}
