/*
 * Screen for entering or editing one address. It passes every user action to an
 * IAddressEditPresenter and gives the presenter setters and input views to fill and lock the form.
 * The presenter is built in initView. onCreate then wires the listeners and asks the presenter to
 * load data, so initView must already have run or the presenter field is still null. Other screens
 * open it through the static startActivity helpers, which put the address in a bundle as JSON.
 */
package com.fenvemex.patient.module.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.address.presenter.AddressEditPresenter;
import com.fenvemex.patient.module.address.presenter.IAddressEditPresenter;

public class AddressEditActivity extends BaseActivity implements IAddressEditView {
    @BindView(R.id.edt_user_name)
    EditText edt_user_name;

    @BindView(R.id.edt_user_num)
    EditText edt_user_num;

    @BindView(R.id.layout_address)
    View layout_address;

    @BindView(R.id.tv_content_address)
    TextView tv_content_address;

    @BindView(R.id.edt_detail)
    EditText edt_address_detail;

    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @BindView(R.id.cb_default)
    CheckBox cb_default;

    @BindView(R.id.btn_action_bottom)
    Button btn_submit;

    private IAddressEditPresenter addressEditPresenter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_address_edit;
    }

    /**
     * Opens the screen with no address; the null is still passed to JSON.toJSONString and stored,
     * so the "Address" key is always present in the bundle.
     */
    public static void startActivity(BaseActivity baseActivity) {
        startActivity(baseActivity, null);
    }

    public static void startActivity(BaseActivity baseActivity, Address address) {
        Intent intent = new Intent(baseActivity, AddressEditActivity.class);
        Bundle bundle = new Bundle();
        // The address goes as a JSON string under "Address" inside a bundle stored as the "Bundle"
        // extra, so the reading side must use both keys.
        bundle.putString("Address", JSON.toJSONString(address));
        intent.putExtra("Bundle", bundle);
        // Request code REQUEST_ADDRESS_EDIT lets the caller tell this result apart from the list
        // screen's REQUEST_ADDRESS_LIST.
        baseActivity.startActivityForResult(intent, REQUEST_ADDRESS_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class sees it, every result is passed on unchanged to the presenter.
        addressEditPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_address_edit));
        // Listeners are attached before initData, so a check change made by refreshDefault while
        // the form is filled already reaches setDefault.
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen does not close by itself; the presenter decides what
        // back does.
        addressEditPresenter.onBackPressed();
    }

    @Override
    public void initView() {
        btn_submit.setText(R.string.save);
        // The presenter is created here, and both setListener and initData dereference it
        // afterwards.
        addressEditPresenter = new AddressEditPresenter(this);
    }

    private void setListener() {
        // The presenter attaches its own listeners before the click handlers below are set.
        addressEditPresenter.setListener();
        // One shared listener dispatches by view id: the submit button is the layout's
        // btn_action_bottom, and a tap on the address row goes to doAddress.
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.btn_action_bottom:
                    addressEditPresenter.doSubmit();
                    break;
                case R.id.layout_address:
                    addressEditPresenter.doAddress();
                    break;
            }
        };
        layout_address.setOnClickListener(onClickListener);
        btn_submit.setOnClickListener(onClickListener);
        // Every check state change, including one caused by refreshDefault, is pushed to the
        // presenter as the new default flag.
        cb_default.setOnCheckedChangeListener((buttonView, isChecked) -> {
            addressEditPresenter.setDefault(isChecked);
        });
    }

    private void initData() {
        addressEditPresenter.initData();
    }

    @Override
    public void refreshUserName(String userName) {
        edt_user_name.setText(userName);
    }

    @Override
    public void refreshUserNum(String userNum) {
        edt_user_num.setText(userNum);
    }

    @Override
    public void refreshAddress(String address) {
        tv_content_address.setText(address);
    }

    @Override
    public void refreshDetail(String addressDetail) {
        edt_address_detail.setText(addressDetail);
    }

    @Override
    public void refreshPhone(String phone) {
        edt_phone.setText(phone);
    }

    @Override
    public void refreshDefault(boolean isDefault) {
        cb_default.setChecked(isDefault);
    }

    /**
     * These setters let the presenter lock the name and number fields and the submit button;
     * nothing in this class enables them again on its own.
     */
    @Override
    public void refreshUserNameEnable(boolean enable) {
        edt_user_name.setEnabled(enable);
    }

    @Override
    public void refreshUserNumEnable(boolean enable) {
        edt_user_num.setEnabled(enable);
    }

    @Override
    public void refreshSubmitEnable(boolean enable) {
        btn_submit.setEnabled(enable);
    }

    /**
     * The EditText views themselves are handed out, so the presenter reads the input directly.
     */
    @Override
    public EditText getInputViewUserName() {
        return edt_user_name;
    }

    @Override
    public EditText getInputViewUserNum() {
        return edt_user_num;
    }

    @Override
    public EditText getInputViewDetail() {
        return edt_address_detail;
    }

    @Override
    public EditText getInputViewPhone() {
        return edt_phone;
    }


}
