/*
 * Backs the wallet screen: it fetches wallet info on every resume, shows the total income as plain
 * text and the balance as a sentence with the amount coloured, and routes taps to the record,
 * invite and withdrawal screens. The bank-bound flag from the last response decides whether a
 * withdrawal opens the withdrawal form or the bank editor first. When the bank editor reports
 * success, the flag is set locally and the withdrawal step is retried.
 */
package com.fenvemex.patient.module.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.base.BaseData;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.wallet.view.BankEditActivity;
import com.fenvemex.patient.module.wallet.view.IWalletView;
import com.fenvemex.patient.module.wallet.view.InvitedPersonActivity;
import com.fenvemex.patient.module.wallet.view.RecordIncomeInviteActivity;
import com.fenvemex.patient.module.wallet.view.RecordWithdrawMoneyActivity;
import com.fenvemex.patient.module.wallet.view.WithdrawMoneyActivity;
import com.fenvemex.patient.utils.BooleanUtils;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.net.NetLoader;

import org.json.JSONObject;

public class WalletPresenter implements IWalletPresenter, BaseData {

    private final IWalletView walletView;

    /**
     * Cached from "bankInfStatus" in the latest response; it is only set to true locally after a
     * successful bank edit.
     */
    private boolean isBankBind;

    public WalletPresenter(IWalletView walletView) {
        this.walletView = walletView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 绑定银行卡
            case REQUEST_BANK_EDIT:
                // Only a successful bank edit counts; a cancelled edit leaves the flag and the
                // screen as they were.
                if (resultCode == Activity.RESULT_OK) {
                    isBankBind = true;
                    // With the flag now true, this call opens the withdrawal form straight away.
                    doWithdrawMoney();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // 更新余额
        autoRefreshData();
    }

    @Override
    public void initData() {
        // Actions stay disabled until the first successful fetch, so doWithdrawMoney cannot act on
        // the default false flag before real data arrives.
        walletView.refreshViewEnable(false);
        refreshIncome(0);
        refreshBalance(0);
    }

    /**
     * 刷新总收入
     */
    private void refreshIncome(double value) {
        // Total income is shown without styling, unlike the balance.
        String moneyStr = walletView.getBaseActivity().getString(R.string.money, NumberUtils.getMoneyStr(value));

        walletView.refreshIncome(moneyStr);
    }

    /**
     * 刷新余额
     */
    private void refreshBalance(double value) {
        BaseActivity activity = walletView.getBaseActivity();
        String valueStr = activity.getString(R.string.money, NumberUtils.getMoneyStr(value));
        SpannableString spannableString = new SpannableString(activity.getString(R.string.content_wallet_balance, valueStr));
        int textLength = spannableString.length();
        // Same tail-of-text rule as the record list: a 10-character sentence ending in a
        // 4-character amount colours characters 6 to 10.
        int start = textLength - valueStr.length();
        int end = textLength;
        // 颜色
        spannableString.setSpan(new ForegroundColorSpan(activity.getResColor(R.color.main)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        walletView.refreshBalance(spannableString);
    }

    @Override
    public void autoRefreshData() {
        walletView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        BaseActivity activity = walletView.getBaseActivity();
        NetLoader.getInstance().getWalletInfo(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
                // Enabled only after the data has been applied, so the bank flag is current by the
                // time any action runs.
                walletView.refreshViewEnable(true);
            }

            // Nothing is done here; retries come through the reload callback passed as the last
            // argument, which restarts the full progress-and-fetch cycle.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject obj) {
        if (obj == null) {
            return;
        }

        // The flag is read from a string field and parsed by BooleanUtils, not read as a JSON
        // boolean.
        isBankBind = BooleanUtils.parse(obj.optString("bankInfStatus"));
        // No fallback is given, so a missing field reaches the formatters as NaN from optDouble.
        refreshIncome(obj.optDouble("sumPrice"));
        refreshBalance(obj.optDouble("balance"));
    }

    @Override
    public void doWithdrawMoney() {
        BaseActivity activity = walletView.getBaseActivity();
        // Without a bound bank account the user is sent to add one first; the result comes back
        // through onActivityResult.
        if (isBankBind) {
            WithdrawMoneyActivity.startActivity(activity);

        } else {
            BankEditActivity.startActivity(activity);
        }
    }

    @Override
    public void doRecordIncomeInvite() {
        RecordIncomeInviteActivity.startActivity(walletView.getBaseActivity());
    }

    @Override
    public void doInvitedPerson() {
        InvitedPersonActivity.startActivity(walletView.getBaseActivity());
    }

    @Override
    public void doRecordWithdrawMoney() {
        RecordWithdrawMoneyActivity.startActivity(walletView.getBaseActivity());
    }
}
