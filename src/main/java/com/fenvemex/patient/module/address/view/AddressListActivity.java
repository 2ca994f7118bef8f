/*
 * Screen that lists addresses in a RecyclerView, opened either plainly or in select mode with an
 * optional current address. It holds almost no logic. AddressListPresenter loads the data, builds
 * the AddressListRecyclerAdapter and hands it back through setAdapter, and it also handles add,
 * back and returned results. onCreate wires the add button, then creates the presenter and runs
 * initData, initAdapter and autoRefreshData in that order.
 */
package com.fenvemex.patient.module.address.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerItemDecoration;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.adapter.AddressListRecyclerAdapter;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.address.presenter.AddressListPresenter;
import com.fenvemex.patient.module.address.presenter.IAddressListPresenter;
import com.fenvemex.patient.utils.LoginHelper;

public class AddressListActivity extends BaseActivity implements IAddressListView {
    @BindView(R.id.rv_address)
    RecyclerView rv_address;

    @BindView(R.id.btn_action_bottom)
    Button btn_add;

    private IAddressListPresenter addressListPresenter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_address_list;
    }

    public static void startActivity(BaseActivity baseActivity) {
        // Plain entry: not in select mode and no current address.
        startActivity(baseActivity, null, false);
    }

    public static void startActivity(BaseActivity baseActivity, Address selectAddress, boolean isSelect) {
        // When checkLogin returns false, no screen opens and the caller gets no
        // REQUEST_ADDRESS_LIST result.
        if (!LoginHelper.getInstance().checkLogin(baseActivity)) {
            return;
        }
        Intent intent = new Intent(baseActivity, AddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect", isSelect);
        // The current address is sent only in select mode; with isSelect false or a null address,
        // the "Address" key is left out of the bundle.
        if (isSelect && selectAddress != null) {
            bundle.putString("Address", JSON.toJSONString(selectAddress));
        }
        intent.putExtra("Bundle", bundle);
        // Request code REQUEST_ADDRESS_LIST identifies this screen's result in the caller.
        baseActivity.startActivityForResult(intent, REQUEST_ADDRESS_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        addressListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_address_list));
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether the screen closes is up to the presenter.
        addressListPresenter.onBackPressed();
    }

    @Override
    public void initView() {
        btn_add.setText(R.string.title_address_list_action_add);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_address.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerDecoration = DividerItemDecoration.getDefault();
        // The divider is transparent, so it only adds a gap of line_width_bold between rows.
        dividerDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        dividerDecoration.setDividerHeight(getResDimension(R.dimen.line_width_bold));
        rv_address.addItemDecoration(dividerDecoration);
    }

    private void setListener() {
        // The lambda reads addressListPresenter at click time, so it works even though the
        // presenter is created later, in initData.
        btn_add.setOnClickListener(view -> addressListPresenter.doAdd());
    }

    private void initData() {
        // Unlike the edit screen, the presenter is created here, so onActivityResult and
        // onBackPressed depend on initData having run.
        addressListPresenter = new AddressListPresenter(this);
        addressListPresenter.initData();
        addressListPresenter.initAdapter();
        addressListPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(AddressListRecyclerAdapter adapter) {
        rv_address.setAdapter(adapter);
    }
}
