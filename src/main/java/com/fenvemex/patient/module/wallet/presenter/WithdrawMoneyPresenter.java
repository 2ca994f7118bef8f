/*
 * Backs the withdrawal form: each resume fetches the withdrawable balance and the bound bank
 * account and shows them, with the card number cut to its last four characters. Submitting first
 * asks for confirmation in a two-button dialog. Only the confirm button sends the withdrawal
 * request, and success shows a toast and closes the screen. The bank and record buttons just open
 * their screens; the bank editor's result is not read here, because returning to this screen
 * triggers onResume, which refetches.
 */
package com.fenvemex.patient.module.wallet.presenter;

import android.content.Intent;
import android.view.View;

import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.wallet.view.BankEditActivity;
import com.fenvemex.patient.module.wallet.view.IWithdrawMoneyView;
import com.fenvemex.patient.module.wallet.view.RecordWithdrawMoneyActivity;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.net.NetLoader;

import org.json.JSONObject;

public class WithdrawMoneyPresenter implements IWithdrawMoneyPresenter, BaseData {

    private final IWithdrawMoneyView withdrawMoneyView;

    public WithdrawMoneyPresenter(IWithdrawMoneyView withdrawMoneyView) {
        this.withdrawMoneyView = withdrawMoneyView;
    }

    /**
     * Left empty on purpose: any bank change is picked up by the refetch in onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        // Refetching on every resume keeps the balance and bank text current after the user visits
        // the bank editor.
        autoRefreshData();
    }

    @Override
    public void initData() {
        // Placeholder values shown until the first response arrives.
        refreshMoney(0);
        // Null tells the view there is no bank text to show; the missing-bank case in refreshData
        // uses the same value.
        refreshBank(null);
    }

    /**
     * 刷新可提现余额
     */
    private void refreshMoney(double value) {
        String moneyStr = withdrawMoneyView.getBaseActivity().getString(R.string.money, NumberUtils.getMoneyStr(value));

        withdrawMoneyView.refreshMoney(moneyStr);
    }

    /**
     * 刷新提现银行账户
     */
    private void refreshBank(String value) {
        // Passed straight through; a null value is handed to the view unchanged.
        withdrawMoneyView.refreshBank(value);
    }

    @Override
    public void autoRefreshData() {
        withdrawMoneyView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        BaseActivity activity = withdrawMoneyView.getBaseActivity();
        NetLoader.getInstance().getWithdrawMoneyInfo(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Failures are not handled in onFailure; the reload callback below restarts the
                // fetch with the progress indicator.
                refreshData(responseInfo.getDataObj());
            }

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

        // A missing balance shows as 0.
        refreshMoney(obj.optDouble("balance", 0));

        // No "userBankInf" object means no bound account, handled by the else branch.
        JSONObject bankObj = obj.optJSONObject("userBankInf");
        if (bankObj != null) {
            String bankName = bankObj.optString("cardName");
            String bankNumber = bankObj.optString("cardNumber");
            // Masks the number, e.g. "1234567890" (length 10) becomes substring(6, 10) = "7890";
            // numbers of four or fewer characters, including an empty one, are kept whole.
            int bankNumberLength = bankNumber.length();
            if (bankNumberLength > 4) {
                bankNumber = bankNumber.substring(bankNumberLength - 4, bankNumberLength);
            }

            // Bank name and masked number are filled into one localized template.
            refreshBank(withdrawMoneyView.getBaseActivity().getString(R.string.content_withdraw_money_bank, bankName, bankNumber));

        } else {
            refreshBank(null);
        }
    }

    @Override
    public void doRecordWithdrawMoney() {
        RecordWithdrawMoneyActivity.startActivity(withdrawMoneyView.getBaseActivity());
    }

    @Override
    public void doBank() {
        BankEditActivity.startActivity(withdrawMoneyView.getBaseActivity());
    }

    @Override
    public void doSubmit() {
        showDialogWithdrawMoney();
    }

    /**
     * 界面交互：提现
     */
    private void showDialogWithdrawMoney() {
        final BaseActivity activity = withdrawMoneyView.getBaseActivity();

        String content = activity.getString(R.string.content_withdraw_money_submit_tips);
        String leftText = activity.getString(R.string.cancel);
        String rightText = activity.getString(R.string.sure);
        // The cancel button only closes the dialog; the withdrawal request is sent from the
        // confirm handler alone.
        DialogHelper.getInstance().showTwoButton(activity,
                content,
                leftText,
                rightText,
                false,
                true,
                new OnDialogButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View v) {
                        super.onLeftButtonClick(v);

                        DialogHelper.getInstance().dismiss(activity);
                    }

                    @Override
                    public void onRightButtonClick(View v) {
                        super.onRightButtonClick(v);

                        // The dialog is closed before the request so the progress indicator is not
                        // hidden behind it.
                        DialogHelper.getInstance().dismiss(activity);

                        doWithdrawMoney();
                    }
                });
    }

    /**
     * 发起请求：提现
     */
    private void doWithdrawMoney() {
        final BaseActivity activity = withdrawMoneyView.getBaseActivity();
        // Shown before the request; success leaves the screen instead of clearing it.
        withdrawMoneyView.showProgress();
        NetLoader.getInstance().doWithdrawMoney(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A long toast confirms the submission, and finishing the activity returns the
                // user to the screen that opened this form.
                ToastHelper.getInstance().showLong(R.string.tips_withdraw_money_submit_success);
                activity.finish();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retry reruns the whole submit, including the progress indicator, but does not
                // ask for confirmation again.
                doWithdrawMoney();
            }
        });
    }
}
