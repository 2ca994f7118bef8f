/*
 * Drives the screen for binding a bank card or changing a bound one. It loads the saved card
 * details and then the list of banks, and keeps the form values in fields: holder name, card
 * number, bank, and branch with its province, city and district. It sends those values to the
 * server on submit. Text watchers, the bank picker and the location screen result each update a
 * field, refresh the view and rerun checkComplete. The view stays disabled from initData until the
 * bank list arrives, and isUpdate, set when a saved holder name exists, picks update mode for
 * submit and locks the name field.
 */
package com.fenvemex.patient.module.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.location.view.LocationActivity;
import com.fenvemex.patient.module.wallet.model.Param;
import com.fenvemex.patient.module.wallet.view.IBankEditView;
import com.fenvemex.patient.utils.net.NetLoader;
import com.fenvemex.patient.utils.picker.OnPickerActionListener;
import com.fenvemex.patient.utils.picker.PickerHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：绑定银行卡、修改银行卡
 */

public class BankEditPresenter implements IBankEditPresenter, BaseData {

    /**
     * The view this presenter writes to; it also supplies the activity used for requests, strings,
     * the picker and finishing the screen.
     */
    private final IBankEditView bankEditView;

    /**
     * Toast messages used by checkComplete for the first empty required field, checked in the
     * order name, number, bank, branch.
     */
    private final int tipsNullDataNameResID             = R.string.tips_bank_edit_null_data_name;
    private final int tipsNullDataNumResID              = R.string.tips_bank_edit_null_data_num;
    private final int tipsNullDataBankResID             = R.string.tips_bank_edit_null_data_bank;
    private final int tipsNullDataBankSubbranchResID    = R.string.tips_bank_edit_null_data_bank_subbranch;

    /**
     * True from construction until the bank list loads; while true, checkComplete leaves isEdit
     * alone, so values filled in during loading don't count as user edits.
     */
    private boolean isInitData;

    /**
     * Current form values; bank stays null until loaded or picked, and province, city and district
     * travel with the branch and are sent on submit without being shown.
     */
    private String name;
    private String num;
    private Param bank;
    private String bankSubbranch;
    private String province, city, district;// 城市信息

    /**
     * True when the loaded data holds a non-empty holder name; selects the update form of the bind
     * request, hides the tips and disables name input.
     */
    private boolean isUpdate;

    /**
     * Set by checkComplete once loading has finished and passed to finishEdit when back is
     * pressed.
     */
    private boolean isEdit;
    /**
     * Per-field flags read only by checkComplete: a field is checked only when visible and blocks
     * completion only when required; all start true and nothing in this class changes them.
     */
    private boolean isRequiredName              = true;
    private boolean isRequiredNum               = true;
    private boolean isRequiredBank              = true;
    private boolean isRequiredBankSubbranch     = true;
    private boolean isVisibleName               = true;
    private boolean isVisibleNum                = true;
    private boolean isVisibleBank               = true;
    private boolean isVisibleBankSubbranch      = true;

    /**
     * Banks offered by the picker, filled by getBankList; doBank indexes into it with the picked
     * position.
     */
    private List<Param> bankList;

    public BankEditPresenter(IBankEditView view) {
        this.bankEditView = view;
        this.isInitData = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent or without the "Bundle" extra is ignored before the result
        // code is even looked at.
        if (data == null) return;

        Bundle bundle = data.getBundleExtra("Bundle");
        if(bundle == null) return;

        if (resultCode == Activity.RESULT_OK) {
            // The location screen returns the chosen area plus a place name, which becomes the
            // branch text.
            if (requestCode == REQUEST_LOCATION) {
                province = bundle.getString("LocationProvince");
                city = bundle.getString("LocationCity");
                district = bundle.getString("LocationDistrict");
                bankSubbranch = bundle.getString("LocationAddressName");
                refreshBankSubbranch();
                checkComplete(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the activity decide how to close based on whether the form was edited after
        // loading.
        bankEditView.getBaseActivity().finishEdit(isEdit);
    }

    @Override
    public void setListener() {
        // One watcher shared by both inputs, so typing in either reruns the completeness check.
        TextWatcher textWatcherComplete = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkComplete(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        EditText inputViewName = bankEditView.getInputViewName();
        inputViewName.addTextChangedListener(textWatcherComplete);
        // A second watcher per input mirrors the text into name or num, which checkComplete and
        // doSubmit read.
        inputViewName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                name = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditText inputViewNum = bankEditView.getInputViewNum();
        inputViewNum.addTextChangedListener(textWatcherComplete);
        inputViewNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // Input is disabled until getBankList succeeds; the refresh calls push the current field
        // values, which are null unless data has already loaded.
        bankEditView.refreshViewEnable(false);
        refreshName();
        refreshNum();
        refreshBank();
        refreshBankSubbranch();
        checkComplete(false);
    }

    private void refreshName() {
        bankEditView.refreshName(name);
    }

    private void refreshNum() {
        bankEditView.refreshNum(num);
    }

    private void refreshBank() {
        // The view receives only the bank's name, or null when no bank is chosen.
        bankEditView.refreshBank(bank == null ? null : bank.getName());
    }

    private void refreshBankSubbranch() {
        bankEditView.refreshBankSubbranch(bankSubbranch);
    }

    private void refreshUpdateState() {
        // Update mode hides the tips and blocks changing the holder name; a new binding shows the
        // tips and allows it.
        bankEditView.refreshTipsVisible(isUpdate ? View.GONE : View.VISIBLE);
        bankEditView.refreshNameEnable(!isUpdate);
    }

    @Override
    public void getFormData() {
        bankEditView.showProgress();
        NetLoader.getInstance().getBankEditFormData(bankEditView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
                // The bank list is requested only after the form data arrives, so the bank loaded
                // from the form can be marked in it.
                getBankList();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retry reruns the whole load, form data first and then the bank list.
                getFormData();
            }
        });
    }

    // 刷新展示数据
    private void refreshData(JSONObject dataObj) {
        if (dataObj == null) return;
        JSONObject resultObj = dataObj;

        // Saved card fields sit under "userBankInf" when that object exists, otherwise at the top
        // level; optString yields an empty string for a missing key.
        JSONObject bankObj = resultObj.optJSONObject("userBankInf");
        if (bankObj != null) {
            resultObj = bankObj;
        }
        name = resultObj.optString("cardUseName");
        refreshName();
        num = resultObj.optString("cardNumber");
        refreshNum();
        String bankName = resultObj.optString("cardName");
        // The loaded bank is rebuilt as a Param holding just its name; an empty name leaves bank
        // unchanged, which is null on a first load.
        if (!BaseUtils.isEmpty(bankName)) {
            bank = new Param();
            bank.setName(bankName);
        }
        refreshBank();
        province = resultObj.optString("province");
        city = resultObj.optString("city");
        district = resultObj.optString("district");
        bankSubbranch = resultObj.optString("cardBranchInfo");
        refreshBankSubbranch();

        // A non-empty saved holder name means a card is already bound, so the form switches to
        // update mode.
        isUpdate = !BaseUtils.isEmpty(name);
        refreshUpdateState();
        checkComplete(false);
    }

    // 获取银行列表
    private void getBankList() {
        bankEditView.showProgress();
        NetLoader.getInstance().getBankList(bankEditView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // fastjson maps each element of the response data array to a Param.
                bankList = JSON.parseArray(responseInfo.getDataArr().toString(), Param.class);

                // Marks the loaded bank in the list so the picker opens on it; bank can be null
                // when nothing was saved.
                PickerHelper.getInstance().setSelected(bankList, bank);
                bankEditView.refreshViewEnable(true);
                // Runs after the whole view is enabled so the name field's locked state in update
                // mode is applied last.
                refreshUpdateState();
                // From here on, every checkComplete call marks the form as edited.
                isInitData = false;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getBankList();
            }
        });
    }

    @Override
    public void doBank() {
        BaseActivity baseActivity = bankEditView.getBaseActivity();
        String title = null;
        // The picker opens with no title and the bank hint; the index it reports is a position in
        // bankList.
        String hint = baseActivity.getString(R.string.tips_bank_edit_error_data_bank);
        PickerHelper.getInstance().showPickerOption(baseActivity,
                title,
                hint,
                bankList,
                new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int index) {
                        super.onPickerSelected(index);
                        Param selected = bankList.get(index);
                        // Picking the bank already chosen changes nothing and skips the recheck.
                        if (BaseUtils.equals(bank, selected)) return;

                        // Records the picked position so the picker reopens on it.
                        PickerHelper.getInstance().setSelected(bankList, index);

                        bank = selected;
                        refreshBank();
                        checkComplete(false);
                    }
                });
    }

    @Override
    public void doBankSubbranch() {
        // The chosen branch and area come back through onActivityResult.
        LocationActivity.startActivity(bankEditView.getBaseActivity());
    }

    @Override
    public void doSubmit() {
        // With true, checkComplete toasts the first empty field and the request is not sent; a
        // true result also means bank is non-null below, because the bank field is visible and
        // required.
        if (!checkComplete(true)) return;
        final BaseActivity activity = bankEditView.getBaseActivity();

        bankEditView.showProgress();
        // isUpdate selects binding a new card or updating the saved one; of the bank only its name
        // is sent.
        NetLoader.getInstance().doBankBind(activity,
                isUpdate,
                name,
                num,
                bank.getName(),
                province, city, district,
                bankSubbranch,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        ToastHelper.getInstance().showLong(R.string.tips_bank_edit_submit_success);
                        // RESULT_OK tells the calling screen that the card data changed.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // Retry goes back through doSubmit, so the form is checked again before
                        // resending.
                        doSubmit();
                    }
                });
    }


    // 检查是否完整
    private boolean checkComplete(boolean isTips){
        // Checks visible fields in the order name, number, bank, branch and returns true only when
        // no visible required field is empty; notCompleteRes keeps the message of the first empty
        // one. Example: name "Li", num empty, bank null, branch set gives the number message and
        // false.
        LogUtil.i("checkComplete isInitData：" + isInitData);

        boolean isAllComplete = true;
        boolean isAllNull = true;
        int notCompleteRes = -1;

        // Any check after the bank list has loaded counts as an edit, whether or not a value
        // actually changed.
        if(!isInitData) isEdit = true;

        if(isVisibleName){// 可见0x00
            if(BaseUtils.isEmpty(name)){
                isAllNull = true;

                if(isRequiredName) {// 是：为空时提示且isAllComplete = false；否：显示hint且isAllComplete = true
                    notCompleteRes = tipsNullDataNameResID;
                    isAllComplete = false;
                }else{
                    isAllComplete = true;
                }
            }else{
                isAllComplete = true;
                isAllNull = false;
            }
            LogUtil.i("真实姓名 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if(isVisibleNum){// 可见0x01
            if(BaseUtils.isEmpty(num)){
                if(isRequiredNum) {// 是：为空时提示且isAllComplete = false；否：显示hint
                    // Only an unset message (-1) is replaced, so the first empty field's message
                    // wins over later ones.
                    if(notCompleteRes < 0) notCompleteRes = tipsNullDataNumResID;
                    isAllComplete = false;
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("银行卡号 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if(isVisibleBank){// 可见0x02
            if(bank == null){
                if(isRequiredBank) {// 是：为空时提示且isAllComplete = false；否：显示hint
                    if(notCompleteRes < 0) notCompleteRes = tipsNullDataBankResID;
                    isAllComplete = false;
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("开户银行 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if(isVisibleBankSubbranch){// 可见0x03
            if(BaseUtils.isEmpty(bankSubbranch)){
                if(isRequiredBankSubbranch) {// 是：为空时提示且isAllComplete = false；否：显示hint
                    if(notCompleteRes < 0) notCompleteRes = tipsNullDataBankSubbranchResID;
                    isAllComplete = false;
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("开户银行支行 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // With isTips, a single toast names the first empty field; -1 means every field passed.
        if(isTips && notCompleteRes > 0) ToastHelper.getInstance().showShort(notCompleteRes);

        // The submit button is enabled on each check whatever the result; doSubmit relies on the
        // returned value instead.
        bankEditView.refreshSubmitEnable(true);
        return isAllComplete;
    }

}
