/*
 * Runs the address list screen, which either just shows addresses or, when launched with isSelect,
 * lets the user pick one. initData reads the mode and any preselected address. initAdapter builds
 * the adapter over a list this presenter owns. getData loads the server list through NetLoader
 * into that list and shows an empty-data message when it ends up empty. Results from the edit
 * screen either reload the list or patch the edited row. In select mode, a row tap or back press
 * returns the selected address as JSON in the activity result.
 */
package com.fenvemex.patient.module.address.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.adapter.AddressListRecyclerAdapter;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.address.view.AddressEditActivity;
import com.fenvemex.patient.module.address.view.IAddressListView;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @Description: 地址列表Presenter实现类
 */
public class AddressListPresenter implements IAddressListPresenter, BaseData {

    /**
     * The empty-state icon and text are resolved once, in the constructor, from the view's
     * activity.
     */
    private final int resNullData;
    private final String tipsNullData;

    private final IAddressListView addressListView;
    /**
     * Created in initAdapter and shared by reference with the adapter, which removes items from it
     * on delete. initAdapter must therefore run before any refresh or result handling.
     */
    private List<Address> addressList;
    private AddressListRecyclerAdapter addressAdapter;

    /**
     * The address to return in select mode. Equality checks keep it in step with edits and
     * deletes.
     */
    private Address addressSelected;
    private boolean isSelect;

    public AddressListPresenter(IAddressListView view) {
        addressListView = view;

        final BaseActivity baseActivity = view.getBaseActivity();

        resNullData = R.drawable.icon_null_data;
        tipsNullData = baseActivity.getString(R.string.null_data_content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADDRESS_EDIT) {
                // 编辑或新增回来
                Address address = JSON.parseObject(bundle.getString("Address"), Address.class);
                if (address == null) {
                    // 添加失败或编辑失败
                    return;
                }
                // An address without an id is treated as newly added, so the whole list is
                // reloaded instead of being patched.
                if (BaseUtils.isEmpty(address.getId())) {
                    // 新增地址 重新请求列表
                    autoRefreshData();

                } else {
                    // 编辑地址
                    int position = addressList.indexOf(address);

                    // indexOf finds the old copy through Address.equals. A default address is
                    // moved to the top. For example, when item 3 of [a0, a1, a2, a3] becomes the
                    // default, the list becomes [a3', a0, a1, a2]. Any other edited address is
                    // replaced in place.
                    if (address.isDefault()) {
                        // 编辑地址且为默认
                        addressList.remove(position);
                        addressList.add(0, address);

                        // 刷新整个列表
                        addressAdapter.notifyDataSetChanged();

                    } else {
                        // 编辑地址且非默认
                        addressList.set(position, address);

                        // 刷新本地项
                        addressAdapter.notifyItemChanged(position);
                    }

                    // If the edited address equals the current selection, the selection takes the
                    // new copy, so a later return sends the updated fields.
                    if (BaseUtils.equals(addressSelected, address)) {
                        addressSelected = address;
                    }

                    // The list is reloaded from the server anyway, and the response replaces the
                    // local patch.
                    autoRefreshData();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 如果当前页面是来选择地址的 设置结果OK 并返回之前页面
        if (isSelect) {
            finishResultOK();
        } else {
            addressListView.getBaseActivity().finish();
        }
    }

    /**
     * 返回结果OK
     */
    private void finishResultOK() {
        BaseActivity baseActivity = addressListView.getBaseActivity();

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // With no selection the bundle is still returned, just without "Address". The caller then
        // gets RESULT_OK with no address, for example after the selected address was deleted.
        if (addressSelected != null) {
            bundle.putString("Address", JSON.toJSONString(addressSelected));
        }

        data.putExtra("Bundle", bundle);

        baseActivity.setResult(Activity.RESULT_OK, data);
        baseActivity.finish();
    }

    @Override
    public void initData() {
        Intent intent = addressListView.getBaseActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        if (bundle != null) {
            // getBoolean returns false when the key is absent, so a missing flag means plain list
            // mode.
            isSelect = bundle.getBoolean("isSelect");

            if (isSelect) {
                addressSelected = JSON.parseObject(bundle.getString("Address"), Address.class);
            }
        }
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = addressListView.getBaseActivity();

        addressList = new ArrayList<>();
        addressAdapter = new AddressListRecyclerAdapter(baseActivity, addressList);
        // After a delete, the selection is cleared if it equals the deleted address, and the
        // empty-state view is updated.
        addressAdapter.setOnActionListener(address -> {
            // 删除地址回调
            if (BaseUtils.equals(addressSelected, address)) {
                addressSelected = null;
            }

            // 刷新无数据提示
            refreshNullData();
        });

        // Taps act only in select mode. The tapped row becomes the selection and the screen closes
        // with it at once.
        RecyclerViewHelper.getInstance().setItemClickListener(addressAdapter, holder -> {
            // 选择地址 如不是选择地址状态的列表 不执行
            if (!isSelect) {
                return;
            }

            // 赋值选中的地址
            addressSelected = addressAdapter.getItem(holder.getAdapterPosition());

            finishResultOK();
        });

        addressListView.setAdapter(addressAdapter);
    }

    @Override
    public void autoRefreshData() {
        // autoRefreshData shows the progress indicator before loading. downRefreshData loads
        // without it.
        addressListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetLoader.getInstance().getAddressList(addressListView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 刷新数据
                refreshData(responseInfo.getDataArr());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A reload request goes through autoRefreshData, so progress is shown again.
                autoRefreshData();
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param data 数据
     */
    private void refreshData(JSONArray data) {
        // A null array leaves the current list unchanged. An empty array clears the list and shows
        // the empty state.
        if (data == null) {
            return;
        }

        // 清除数据
        addressList.clear();

        // 刷新数据
        List<Address> dataResult = JSON.parseArray(data.toString(), Address.class);
        // The array's JSON text is parsed into Address objects. When BaseUtils.isEmpty reports the
        // parsed list as empty, nothing is added.
        if (!BaseUtils.isEmpty(dataResult)) {
            addressList.addAll(dataResult);
        }

        // 刷新数据
        addressAdapter.notifyDataSetChanged();

        // 刷新无数据提示
        refreshNullData();
    }

    /**
     * 刷新无数据提示
     */
    private void refreshNullData() {
        if (BaseUtils.isEmpty(addressList)) {
            addressListView.showError(resNullData, tipsNullData);
        } else {
            addressListView.dismissError();
        }
    }

    @Override
    public void doAdd() {
        AddressEditActivity.startActivity(addressListView.getBaseActivity());
    }

}
