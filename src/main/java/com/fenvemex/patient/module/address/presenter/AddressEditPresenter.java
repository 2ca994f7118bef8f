/*
 * Runs the address edit screen. initData loads the address passed in the launching intent, or
 * creates a new one, fills the view and locks the name and ID number fields for an existing
 * address. setListener then copies each text change into that address and rechecks completeness. A
 * location result updates province, city, district, place name and coordinates, but only for an
 * accepted province. doSubmit validates with toasts, sends the address through NetLoader and, on
 * success, returns it as JSON in the activity result. isInitData keeps checks made during setup
 * from counting as edits, and isEdit is then passed on when back is pressed.
 */
package com.fenvemex.patient.module.address.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.LogUtil;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.address.view.IAddressEditView;
import com.fenvemex.patient.module.location.view.LocationActivity;
import com.fenvemex.patient.utils.net.NetLoader;

/**
 * @Description: 地址编辑Presenter实现类
 */
public class AddressEditPresenter implements IAddressEditPresenter, BaseData {

    /**
     * Message ids used by checkComplete to name the first required field that is empty.
     */
    private final int tipsNullDataIdNameResID = R.string.tips_address_edit_null_data_user_name;
    private final int tipsNullDataIdNumResID = R.string.tips_address_edit_null_data_user_num;
    private final int tipsNullDataAddressResID = R.string.tips_address_edit_null_data_address;
    private final int tipsNullDataDetailResID = R.string.tips_address_edit_null_data_detail;
    private final int tipsNullDataPhoneResID = R.string.tips_address_edit_null_data_phone;

    /**
     * Every flag starts true, so with these values any empty field makes checkComplete return
     * false.
     */
    private boolean isRequiredIdName = true;//是否必须真实姓名
    private boolean isRequiredIdNum = true;//是否必须身份证号
    private boolean isRequiredAddress = true;//是否必须地址
    private boolean isRequiredDetail = true;//是否必须详细地址
    private boolean isRequiredPhone = true;//是否必须联系方式

    /**
     * True from construction until the end of initData. While it is true, checkComplete does not
     * set isEdit.
     */
    private boolean isInitData;//是否初始化数据
    /**
     * Set by the first completeness check after setup and never cleared. It is handed to
     * finishEdit on back press.
     */
    private boolean isEdit;//是否编辑

    private final IAddressEditView addressEditView;
    /**
     * Stays null until initData runs, so initData must come before setListener callbacks,
     * setDefault, doSubmit and onActivityResult.
     */
    private Address address;

    public AddressEditPresenter(IAddressEditView view) {
        addressEditView = view;
        isInitData = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        // Result values arrive inside a nested Bundle extra named "Bundle". When that extra is
        // missing, the result is ignored.
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOCATION) {// 地区
                String province = bundle.getString("LocationProvince");

                // A null province skips this check and is stored as null. Any other province must
                // contain the fixed name. If it does not, the error dialog is shown and address
                // keeps its previous location.
                if (province != null && !province.contains("北京")) {
                    // 只允许北京
                    showDialogAddressError();
                    return;
                }

                address.setProvince(province);
                address.setCity(bundle.getString("LocationCity"));
                address.setDistrict(bundle.getString("LocationDistrict"));

                address.setName(bundle.getString("LocationAddressName"));

                // getDouble returns 0.0 when a coordinate key is absent.
                address.setLatitude(bundle.getDouble("LocationLat"));
                address.setLongitude(bundle.getDouble("LocationLng"));

                // Refreshes the view from the whole address. The following check also marks
                // isEdit, because setup has already finished.
                refreshAddress();
                checkComplete(false);
            }
        }
    }

    private void showDialogAddressError() {
        BaseActivity baseActivity = addressEditView.getBaseActivity();
        final String tips = baseActivity.getString(R.string.tips_address_edit_error_data_address);
        DialogHelper.getInstance().showOneButtonDefault(baseActivity, tips, false);
    }

    @Override
    public void onBackPressed() {
        // 点击返回
        addressEditView.getBaseActivity().finishEdit(isEdit);
    }

    @Override
    public void setListener() {
        // One shared watcher rechecks completeness, and each field also gets its own watcher that
        // copies the text into address. The check's return value is not used here. Its effects are
        // marking isEdit and refreshing the submit control.
        TextWatcher complete = new TextWatcher() {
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

        // 姓名
        EditText inputViewUserName = addressEditView.getInputViewUserName();
        inputViewUserName.addTextChangedListener(complete);
        inputViewUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                address.setUserName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 身份证号
        EditText inputViewUserNum = addressEditView.getInputViewUserNum();
        inputViewUserNum.addTextChangedListener(complete);
        inputViewUserNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                address.setUserNum(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 地址具体
        EditText inputViewDetail = addressEditView.getInputViewDetail();
        inputViewDetail.addTextChangedListener(complete);
        inputViewDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                address.setDetail(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 联系方式
        EditText inputViewPhone = addressEditView.getInputViewPhone();
        inputViewPhone.addTextChangedListener(complete);
        inputViewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                address.setPhone(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        // The incoming address is JSON text under the "Address" key inside the "Bundle" extra.
        // When the bundle is absent, address stays null, which means a new address is being added.
        Intent intent = addressEditView.getBaseActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        if (bundle != null) {
            address = JSON.parseObject(bundle.getString("Address"), Address.class);
        }

        // 实名认证不可编辑
        addressEditView.refreshUserNameEnable(address == null);

        // 身份证号不可编辑
        addressEditView.refreshUserNumEnable(address == null);

        // The new Address is created only after both enable flags are set, because those flags
        // depend on address still being null.
        if (address == null) {
            address = new Address();
        }

        refreshAddress();

        // Runs while isInitData is still true, so loading the data does not set isEdit. The flag
        // is cleared immediately afterwards.
        checkComplete(false);

        isInitData = false;
    }

    /**
     * Pushes every field of address to the view. The picked location is shown from getName().
     */
    private void refreshAddress() {
        // 实名认证
        addressEditView.refreshUserName(address.getUserName());
        // 身份证号
        addressEditView.refreshUserNum(address.getUserNum());
        // 地址
        addressEditView.refreshAddress(address.getName());
        // 地址详情
        addressEditView.refreshDetail(address.getDetail());
        // 联系方式
        addressEditView.refreshPhone(address.getPhone());
        // 是否设为默认
        addressEditView.refreshDefault(address.isDefault());
    }

    @Override
    public void doAddress() {
        // Opens the location picker. An OK result with REQUEST_LOCATION is handled in
        // onActivityResult.
        LocationActivity.startActivity(addressEditView.getBaseActivity());
    }

    @Override
    public void setDefault(boolean isChecked) {
        address.setDefault(isChecked);
        checkComplete(false);
    }

    @Override
    public void doSubmit() {
        // checkComplete(true) shows a toast for the first missing field. Nothing is sent unless
        // every required field is filled.
        if (!checkComplete(true)) {
            return;
        }

        final BaseActivity baseActivity = addressEditView.getBaseActivity();

        addressEditView.showProgress();

        // On success the address is returned as JSON under "Address" inside a "Bundle" extra with
        // RESULT_OK, which is the format AddressListPresenter parses. A reload request runs
        // doSubmit again, validation included.
        NetLoader.getInstance().doAddressEdit(baseActivity, address, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                BaseActivity baseActivity = addressEditView.getBaseActivity();

                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("Address", JSON.toJSONString(address));

                // 编辑成功
                data.putExtra("Bundle", bundle);

                baseActivity.setResult(Activity.RESULT_OK, data);
                baseActivity.finish();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSubmit();
            }
        });
    }

    /**
     * 检查是否完善
     *
     * @param toast 是否需要Toast提示
     * @return 是否完善
     */
    private boolean checkComplete(boolean toast) {
        // Fields are checked in a fixed order. tipsResId keeps the message resource id of the
        // first missing required field, and -1 means none. isAllComplete is set from the name
        // check and afterwards can only turn false. Example: with the ID number and phone both
        // empty, the result is false and the toast names the ID number.
        LogUtil.i("checkComplete isInitData：" + isInitData);
        // 是否有内容编辑
        if (!isInitData) {
            // Every check after setup counts as an edit, including ones triggered by setDefault or
            // by a location result.
            isEdit = true;
        }

        // 是否全部完善
        boolean isAllComplete;

        // 是否全部缺失
        boolean isAllNull;

        // 提示
        int tipsResId = -1;

        // 姓名
        if (BaseUtils.isEmpty(address.getUserName())) {
            // isAllNull becomes true here only when the name is empty. Any later non-empty field
            // sets it back to false, so it ends true only when all five fields are empty.
            isAllNull = true;
            if (isRequiredIdName) {
                isAllComplete = false;
                tipsResId = tipsNullDataIdNameResID;
            } else {
                isAllComplete = true;
            }
        } else {
            isAllComplete = true;
            isAllNull = false;
        }
        LogUtil.i("真实姓名 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);

        // 身份证号码
        if (BaseUtils.isEmpty(address.getUserNum())) {
            if (isRequiredIdNum) {
                if (tipsResId < 0) {
                    tipsResId = tipsNullDataIdNumResID;
                }
                isAllComplete = false;
            }
        } else {
            isAllNull = false;
        }
        LogUtil.i("身份证号 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);

        // 地址
        if (BaseUtils.isEmpty(address.getName())) {
            if (isRequiredAddress) {
                if (tipsResId < 0) {
                    tipsResId = tipsNullDataAddressResID;
                }
                isAllComplete = false;
            }
        } else {
            isAllNull = false;
        }
        LogUtil.i("地址 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);

        // 地址详细
        if (BaseUtils.isEmpty(address.getDetail())) {
            if (isRequiredDetail) {
                if (tipsResId < 0) {
                    tipsResId = tipsNullDataDetailResID;
                }
                isAllComplete = false;
            }
        } else {
            isAllNull = false;
        }
        LogUtil.i("详细地址 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);

        // 联系方式
        if (BaseUtils.isEmpty(address.getPhone())) {
            if (isRequiredPhone) {
                if (tipsResId < 0) {
                    tipsResId = tipsNullDataPhoneResID;
                }
                isAllComplete = false;
            }
        } else {
            isAllNull = false;
        }
        LogUtil.i("联系电话 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);

        // 提示语
        if (toast) {
            // Android resource ids are positive, so a value above zero means a message was chosen.
            // The initial -1 shows nothing.
            if (tipsResId > 0) {
                ToastHelper.getInstance().showShort(tipsResId);
            }
        }

        // The submit control is enabled after every check, whatever the result. doSubmit's own
        // check stands in front of the request.
        addressEditView.refreshSubmitEnable(true);
        return isAllComplete;
    }

}
