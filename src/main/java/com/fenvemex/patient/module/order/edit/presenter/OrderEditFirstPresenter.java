/*
 * Runs the first step of completing an order. It loads form data for a service, or for an existing
 * order when an order id is passed. It shows the address, service time, package, consumables,
 * three photo groups and a description through IOrderEditFirstView. It then submits them to create
 * a temporary order and opens the second step. initData must run before the form data response
 * arrives, because refreshData fills in toolUnwanted, which initData creates. Every change from a
 * picker, text watcher, popup or returned activity result re-runs checkComplete, and onBackPressed
 * reports whether anything was edited.
 */
package com.fenvemex.patient.module.order.edit.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.FlowLayout;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.address.view.AddressListActivity;
import com.fenvemex.patient.module.media.picker.interfaces.OnMediaPickerActionListener;
import com.fenvemex.patient.module.media.picker.presenter.IMediaPickerPresenter;
import com.fenvemex.patient.module.media.utils.MediaUtils;
import com.fenvemex.patient.module.order.edit.view.IOrderEditFirstView;
import com.fenvemex.patient.module.order.edit.view.OrderEditSecondActivity;
import com.fenvemex.patient.module.order.model.Param;
import com.fenvemex.patient.module.order.time.view.OrderTimeActivity;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.BooleanUtils;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.SystemHelper;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * 完善订单信息 第一步
 */
public class OrderEditFirstPresenter implements IOrderEditFirstPresenter, BaseData {

    /**
     * View this presenter reads widgets from and pushes display values to; it also supplies the
     * activity and the three media pickers.
     */
    private final IOrderEditFirstView orderEditView;// 父View

    /**
     * Pickers for the three photo groups, in order: disease proof, medicine and wound, matching
     * the photo1/2/3 visibility and tip fields.
     */
    private final IMediaPickerPresenter mediaPickerPresenter1;
    private final IMediaPickerPresenter mediaPickerPresenter2;
    private final IMediaPickerPresenter mediaPickerPresenter3;

    /**
     * Set by checkComplete once initial loading is over; onBackPressed combines it with the
     * pickers' own edit flags.
     */
    private boolean isEdit;
    /**
     * True from construction until the first form data response has been applied, so the
     * checkComplete calls made while loading do not count as user edits.
     */
    private boolean isInitData;
    private ServiceDetail serviceDetail;
    private String orderId;
    /**
     * True when a non-empty OrderId came in the launch bundle; refreshData then defaults the
     * consumable choice to "unwanted" when the server marks none as selected.
     */
    private boolean isOrderUpdate;
    private Address address;
    private String time;

    // 套餐
    private Param suit;
    /**
     * Package options from the server; their selected flags are the working state of the package
     * popup until its confirm button copies the chosen one into suit.
     */
    private List<Param> suitList;
    // 耗材工具
    private Param tool;
    /**
     * Synthetic "not needed" consumable option built in initData with price 0.0; refreshData
     * inserts it at the head of toolList.
     */
    private Param toolUnwanted;
    private List<Param> toolList;
    // 描述
    private String description;

    /**
     * Popup content views, inflated on first use and then reused so the option rows are built only
     * once.
     */
    private View layout_option_suit;
    private View layout_option_tool;

    /**
     * Applies the same photo limit (PHOTO_MAX_NUM, 3) and aspect 102:67 to all three pickers, and
     * shares one listener among them so any media change re-validates the form.
     */
    public OrderEditFirstPresenter(IOrderEditFirstView orderEditView) {
        this.orderEditView = orderEditView;
        mediaPickerPresenter1 = orderEditView.getMediaPickerPresenter1();
        mediaPickerPresenter2 = orderEditView.getMediaPickerPresenter2();
        mediaPickerPresenter3 = orderEditView.getMediaPickerPresenter3();
        mediaPickerPresenter1.setNumLimit(PHOTO_MAX_NUM);
        mediaPickerPresenter2.setNumLimit(PHOTO_MAX_NUM);
        mediaPickerPresenter3.setNumLimit(PHOTO_MAX_NUM);

        mediaPickerPresenter1.setAspectXY(102, 67);
        mediaPickerPresenter2.setAspectXY(102, 67);
        mediaPickerPresenter3.setAspectXY(102, 67);

        final OnMediaPickerActionListener mediaPickerActionListener = new OnMediaPickerActionListener() {
            @Override
            public void onMediaDataChange(List<MFile> mediaList) {
                super.onMediaDataChange(mediaList);
                checkComplete(false);
            }
        };
        mediaPickerPresenter1.setOnMediaPickerActionListener(mediaPickerActionListener);
        mediaPickerPresenter2.setOnMediaPickerActionListener(mediaPickerActionListener);
        mediaPickerPresenter3.setOnMediaPickerActionListener(mediaPickerActionListener);

        // Starts in loading mode; getFormData clears this only after refreshData has run.
        isInitData = true;
    }

    // 页面回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are read from a "Bundle" extra; without it there is nothing to apply.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        // The address list returns the chosen address as JSON under "Address"; the time page
        // returns the chosen time as a string under "Content".
        if (resultCode == BaseActivity.RESULT_OK && requestCode == REQUEST_ADDRESS_LIST) {// 地址
            address = JSON.parseObject(bundle.getString("Address"), Address.class);
            refreshAddress();
            checkComplete(false);
        } else if (resultCode == BaseActivity.RESULT_OK && requestCode == REQUEST_ORDER_TIME) {// 服务时间
            time = bundle.getString("Content");// 服务时间
            refreshTime();
            checkComplete(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The form counts as edited if checkComplete ran after loading or if any picker reports
        // its own edit.
        orderEditView.getBaseActivity()
                .finishEdit(isEdit
                        || mediaPickerPresenter1.isEdit() || mediaPickerPresenter2.isEdit() || mediaPickerPresenter3.isEdit());
    }

    @Override
    public void onDestroy() {
        mediaPickerPresenter1.onDestroy();
        mediaPickerPresenter2.onDestroy();
        mediaPickerPresenter3.onDestroy();
    }

    // 数据
    @Override
    public void setListener() {

        // Re-validates on every keystroke in the description box.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkComplete(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        EditText editText_description = orderEditView.getInputViewDescription();
        BaseUtils.setEditTextSlidingConflict(editText_description);
        editText_description.addTextChangedListener(textWatcher);
        // A second watcher keeps the description field in step with the text box, since submit and
        // validation read the field, not the widget.
        editText_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                description = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        final BaseActivity baseActivity = orderEditView.getBaseActivity();
        // Inputs stay disabled until refreshData re-enables them after the form data arrives.
        orderEditView.refreshViewEnable(false);
        // 数据获取
        Bundle bundle = baseActivity.getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            // 服务信息
            serviceDetail = JSON.parseObject(bundle.getString("ServiceDetail"), ServiceDetail.class);
            // 订单可编辑
            orderId = bundle.getString("OrderId");
            // An order id marks this as an update of an existing order rather than a new one.
            isOrderUpdate = !BaseUtils.isEmpty(orderId);
        }

        // Built here so refreshData can copy the first real option's description into it and put
        // it at the head of the consumable list.
        toolUnwanted = new Param();
        toolUnwanted.setName(baseActivity.getString(R.string.unwanted));
        toolUnwanted.setPrice(0.0);
        toolUnwanted.setDescribe(baseActivity.getString(R.string.content_order_tool_description_unwanted));

        // Draws the fields from the launch data; address, time, package, consumables and
        // description are still empty at this point and are filled in by refreshData.
        refreshAddress();
        refreshService();
        refreshTime();

        refreshSuit();
        refreshServicePrice();
        refreshTool();
        refreshDescription();
        checkComplete(false);
    }

    /**
     * With no address, the text is centred at 16sp; with one, it is top-start aligned at 14sp and
     * the full-address part is recoloured and shrunk to 12dp.
     */
    private void refreshAddress() {
        TextView textView_address = orderEditView.getTextViewAddress();
        if (address == null) {
            textView_address.setGravity(Gravity.CENTER);
            textView_address.setTextSize(16);
            orderEditView.refreshAddress(null);
        } else {
            final BaseActivity baseActivity = orderEditView.getBaseActivity();
            textView_address.setGravity(Gravity.START | Gravity.TOP);
            textView_address.setTextSize(14);
            String address_full = address.getAddressFull();
            String address_text = baseActivity.getString(R.string.content_order_edit_address, address.getUserName(), address.getPhone(), address_full);
            SpannableString spannableString = new SpannableString(address_text);
            // The span range is found by searching the formatted text for the full address; for
            // example, a 10-character address starting at index 20 gives the range 20 to 30.
            int index = address_text.indexOf(address_full);
            int address_full_end = index + address_full.length();
            spannableString.setSpan(new ForegroundColorSpan(baseActivity.getResColor(R.color.main_font)), index, address_full_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), index, address_full_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            orderEditView.refreshAddress(spannableString);
        }
    }

    private void refreshService() {
        if (serviceDetail == null) {
            orderEditView.refreshServiceIcon(null);
            orderEditView.refreshServiceName(null);
            orderEditView.refreshServiceResume(null);
        } else {
            orderEditView.refreshServiceIcon(serviceDetail.getIconDetail());
            orderEditView.refreshServiceName(serviceDetail.getName());
            orderEditView.refreshServiceResume(serviceDetail.getResume());
        }
    }

    /**
     * Shows the price of the chosen package through NumberUtils, given both its price and its
     * current price; with no package, the price is cleared.
     */
    private void refreshServicePrice() {
        if (suit == null) {
            orderEditView.refreshServicePrice(null);
            return;
        }
        orderEditView.refreshServicePrice(NumberUtils.getMoneyChar(orderEditView.getBaseActivity(), suit.getPrice(), suit.getPriceCurrent()));
    }

    // 服务时间
    private void refreshTime() {
        orderEditView.refreshTime(time);
    }

    // 套餐
    private void refreshSuit() {
        orderEditView.refreshSuit(suit == null ? null : suit.getName());
    }

    // 工具耗材
    private void refreshTool() {
        orderEditView.refreshTool(tool == null ? null : tool.getName());
    }

    // 详细
    private void refreshDescription() {
        orderEditView.refreshDescription(description);
    }

    @Override
    public void getFormData() {
        orderEditView.showProgress();
        // The order id is passed along, so an existing order's saved values come back in the same
        // response.
        NetLoader.getInstance().getOrderEditFormData(orderEditView.getBaseActivity(), serviceDetail, orderId,
                new NetRequestCallBack() {// 第一次进入页面完善患者信息
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                        // Cleared only after refreshData, so the checkComplete calls inside it
                        // still count as loading, not editing.
                        isInitData = false;
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // Retry handler from the failure UI; it repeats the whole load.
                        getFormData();
                    }
                });
    }

    /**
     * Applies one form data response in order: address, service, time, package, consumables, photo
     * settings and description, then the saved photos. Each block replaces the field and redraws
     * it.
     */
    private void refreshData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        final BaseActivity baseActivity = orderEditView.getBaseActivity();

        // 地址
        address = JSON.parseObject(jsonObject.optString("patient"), Address.class);
        refreshAddress();

        // 服务信息
        serviceDetail = JSON.parseObject(jsonObject.optString("serviceInfo"), ServiceDetail.class);
        refreshService();

        // 服务时间
        time = jsonObject.optString("serviceTime");
        refreshTime();

        // 套餐
        suitList = JSON.parseArray(jsonObject.optString("orderServicePrices"), Param.class);
        // The package row is shown only when there is a real choice (more than one). A single
        // package is taken automatically, and any package the server marks as selected wins over
        // it.
        int suitCount = BaseUtils.getSize(suitList);
        orderEditView.refreshSuitVisible(suitCount > 1);
        if (suitCount == 1) {
            suit = suitList.get(0);
        }
        if (suitCount > 0) {
            for (Param param : suitList) {
                if (param.isSelected()) {
                    suit = param;
                    break;
                }
            }
        }
        refreshSuit();
        refreshServicePrice();

        // 工具耗材
        toolList = JSON.parseArray(jsonObject.optString("orderServiceMeterials"), Param.class);
        int toolCount = BaseUtils.getSize(toolList);
        orderEditView.refreshToolVisible(toolCount > 0);
        // The first server option is relabelled "wanted", and "unwanted" is placed before it. For
        // example, a server list [A] becomes [unwanted, wanted], and unwanted takes A's
        // description.
        if (toolCount > 0) {
            Param param0 = toolList.get(0);
            param0.setName(baseActivity.getString(R.string.wanted));

            toolUnwanted.setDescribe(param0.getDescribe());
            toolList.add(0, toolUnwanted);
            for (Param param : toolList) {
                if (param.isSelected()) {
                    tool = param;
                    break;
                }
            }

            // When editing an existing order with no option marked selected, "unwanted" is chosen
            // instead of leaving the choice empty.
            if (isOrderUpdate && tool == null) {
                tool = toolUnwanted;
            }
        }
        refreshTool();

        // Each photo group is shown when its flag in serviceInfo parses as true, and its tip text
        // comes from the matching "...Exp" field.
        JSONObject jsonObject_serviceInfo = jsonObject.optJSONObject("serviceInfo");

        // 图片1 疾病证明
        boolean isVisiblePhoto1 = BooleanUtils.parse(jsonObject_serviceInfo.optString("doctorAdvicePic"));
        orderEditView.refreshPhoto1Visible(isVisiblePhoto1);
        mediaPickerPresenter1.setTips(
                baseActivity.getString(R.string.title_order_edit_photo_1),
                baseActivity.getString(R.string.tips_order_edit_photo_1),
                jsonObject_serviceInfo.optString("doctorAdviceExp"),
                baseActivity.getString(R.string.title_order_edit_photo_1)
        );

        // 图片2 药品
        boolean isVisiblePhoto2 = BooleanUtils.parse(jsonObject_serviceInfo.optString("medicinePic"));
        orderEditView.refreshPhoto2Visible(isVisiblePhoto2);
        mediaPickerPresenter2.setTips(
                baseActivity.getString(R.string.title_order_edit_photo_2),
                baseActivity.getString(R.string.tips_order_edit_photo_2),
                jsonObject_serviceInfo.optString("medicineExp"),
                baseActivity.getString(R.string.title_order_edit_photo_2)
        );

        // 图片3 创口
        boolean isVisiblePhoto3 = BooleanUtils.parse(jsonObject_serviceInfo.optString("woundPic"));
        orderEditView.refreshPhoto3Visible(isVisiblePhoto3);
        mediaPickerPresenter3.setTips(
                baseActivity.getString(R.string.title_order_edit_photo_3),
                baseActivity.getString(R.string.tips_order_edit_photo_3),
                jsonObject_serviceInfo.optString("woundExp"),
                baseActivity.getString(R.string.title_order_edit_photo_3)
        );

        orderEditView.refreshPhotoVisible(isVisiblePhoto1 || isVisiblePhoto2 || isVisiblePhoto3);
        orderEditView.refreshPhotoLine1Visible(isVisiblePhoto1 && (isVisiblePhoto2 || isVisiblePhoto3));
        orderEditView.refreshPhotoLine2Visible(isVisiblePhoto2 && isVisiblePhoto3);

        // 详细
        description = jsonObject.optString("describe");
        refreshDescription();

        // The view is enabled and told of success before the saved photos are added, so the
        // pickers receive them with the form already active.
        orderEditView.refreshViewEnable(true);
        orderEditView.onGetFormDataSuccess();

        // 图片 设置
        mediaPickerPresenter1.addData(JSON.parseArray(jsonObject.optString("prescriptionPics"), MFile.class));// 疾病
        mediaPickerPresenter2.addData(JSON.parseArray(jsonObject.optString("drugPics"), MFile.class));// 药品
        mediaPickerPresenter3.addData(JSON.parseArray(jsonObject.optString("woundPics"), MFile.class));// 创口
        // A final validation after the photos are added, still during loading, so it does not mark
        // the form as edited.
        checkComplete(false);
    }

    // 保险
    @Override
    public void doInsure() {
        SystemHelper.getInstance().doViewWeb(orderEditView.getBaseActivity(), "https://www.baidu.com");
    }

    //地址
    @Override
    public void doAddress() {
        // Passes the current address so the list can mark it; the result returns through
        // onActivityResult with REQUEST_ADDRESS_LIST.
        AddressListActivity.startActivity(orderEditView.getBaseActivity(), address, true);
    }

    //服务时间
    @Override
    public void doTime() {
        OrderTimeActivity.startActivity(orderEditView.getBaseActivity(), serviceDetail);
    }

    // 公共
    private void refreshParamSelected(Param param, List<Param> list) {
        for (Param param_v : list) {
            param_v.setSelected(BaseUtils.equals(param_v, param));
        }
    }

    //服务套餐
    @Override
    public void doSuit() {
        // Needs at least one package in suitList, since it falls back to the first one when none
        // has been chosen yet.
        BaseActivity baseActivity = orderEditView.getBaseActivity();

        if (layout_option_suit == null) {
            layout_option_suit = View.inflate(baseActivity, R.layout.layout_order_edit_option, null);
            TextView tv_title = layout_option_suit.findViewById(R.id.tv_title);
            TextView tv_title_price = layout_option_suit.findViewById(R.id.tv_title_price);
            TextView tv_tips = layout_option_suit.findViewById(R.id.tv_tips);
            Button btn_action_bottom = layout_option_suit.findViewById(R.id.btn_action_bottom);
            tv_title.setText(R.string.title_order_edit_suit_select);
            tv_title_price.setText(R.string.title_order_edit_suit_price_select);
            tv_tips.setText(R.string.tips_order_edit_suit_select);
            tv_tips.setVisibility(View.VISIBLE);
            btn_action_bottom.setText(R.string.sure);
            // Confirm copies the first entry marked selected into suit and redraws the package and
            // price; closing the popup any other way leaves suit unchanged.
            btn_action_bottom.setOnClickListener(v -> {
                for (Param param : suitList) {
                    if (param.isSelected()) {
                        suit = param;
                        break;
                    }
                }
                refreshSuit();
                refreshServicePrice();
                checkComplete(false);

                PopWindowHelper.getInstance().dismiss(baseActivity);
            });
        }

        TextView tv_price = layout_option_suit.findViewById(R.id.tv_price);
        tv_price.setVisibility(View.VISIBLE);

        FlowLayout layout_option_data = layout_option_suit.findViewById(R.id.layout_option);
        // Rows are built only on the first open; later opens reuse them and only re-sync their
        // selected state.
        if (layout_option_data.getChildCount() <= 0) {
            for (Param param : suitList) {
                View item_layout = View.inflate(baseActivity, R.layout.item_option, null);
                RadioButton rb_title_v = item_layout.findViewById(R.id.rb_title);
                rb_title_v.setText(param.getName());
                rb_title_v.setChecked(BaseUtils.equals(param, suit));
                // Tapping a row only updates the working selection and the popup price; suit
                // changes on confirm.
                rb_title_v.setOnClickListener(v -> {
                    refreshParamSelected(param, suitList);
                    refreshSuitPop(param, tv_price);
                });
                param.setRadioButton(rb_title_v);
                item_layout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout_option_data.addView(item_layout);
            }
        }

        // Resets the working selection to the confirmed package, or to the first one if none is
        // confirmed, undoing unconfirmed taps from a previous open.
        if (suit == null) {
            Param param = suitList.get(0);
            refreshParamSelected(param, suitList);
            refreshSuitPop(param, tv_price);

        } else {
            refreshParamSelected(suit, suitList);
            refreshSuitPop(suit, tv_price);
        }

        PopWindowHelper.getInstance().build(baseActivity, layout_option_suit, true);
        PopWindowHelper.getInstance().show(baseActivity, baseActivity.getRootView(), Gravity.BOTTOM);
    }

    private void refreshSuitPop(Param param, TextView tv_price) {
        tv_price.setText(NumberUtils.getMoneyChar(orderEditView.getBaseActivity(), param.getPrice(), param.getPriceCurrent()));
    }

    //耗材工具
    @Override
    public void doTool() {
        // Same pattern as doSuit: the popup is built once, tapping a row changes only the working
        // selection, and confirm commits it to tool. The price line is hidden, and a description
        // is shown instead.
        BaseActivity baseActivity = orderEditView.getBaseActivity();

        if (layout_option_tool == null) {
            layout_option_tool = View.inflate(baseActivity, R.layout.layout_order_edit_option, null);
            TextView tv_title = layout_option_tool.findViewById(R.id.tv_title);
            TextView tv_title_price = layout_option_tool.findViewById(R.id.tv_title_price);
            Button btn_action_bottom = layout_option_tool.findViewById(R.id.btn_action_bottom);
            tv_title.setText(R.string.title_order_edit_tool_select);
            tv_title_price.setText(R.string.title_order_edit_tool_price_select);
            btn_action_bottom.setText(R.string.sure);
            btn_action_bottom.setOnClickListener(v -> {
                for (Param param : toolList) {
                    if (param.isSelected()) {
                        tool = param;
                        break;
                    }
                }
                refreshTool();
                checkComplete(false);

                PopWindowHelper.getInstance().dismiss(baseActivity);
            });
        }

        TextView tv_price = layout_option_tool.findViewById(R.id.tv_price);
        TextView tv_description = layout_option_tool.findViewById(R.id.tv_description);
        tv_price.setVisibility(View.INVISIBLE);
        tv_description.setVisibility(View.VISIBLE);

        FlowLayout layout_option_data = layout_option_tool.findViewById(R.id.layout_option);
        if (layout_option_data.getChildCount() <= 0) {
            for (Param param : toolList) {
                View item_layout = View.inflate(baseActivity, R.layout.item_option, null);
                RadioButton rb_title_v = item_layout.findViewById(R.id.rb_title);
                rb_title_v.setText(param.getName());
                rb_title_v.setChecked(BaseUtils.equals(param, tool));
                rb_title_v.setOnClickListener(v -> {
                    refreshParamSelected(param, toolList);
                    refreshToolPop(param, tv_price, tv_description);
                });
                param.setRadioButton(rb_title_v);
                item_layout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout_option_data.addView(item_layout);
            }
        }

        // With no confirmed consumable, the first list entry is preselected; after refreshData
        // that entry is the "unwanted" option.
        if (tool == null) {
            Param param = toolList.get(0);
            refreshParamSelected(param, toolList);
            refreshToolPop(param, tv_price, tv_description);
        } else {
            refreshParamSelected(tool, toolList);
            refreshToolPop(tool, tv_price, tv_description);
        }

        PopWindowHelper.getInstance().build(baseActivity, layout_option_tool, true);
        PopWindowHelper.getInstance().show(baseActivity, baseActivity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * Shows the option's description inside a formatted line, falling back to a placeholder string
     * when the description is empty.
     */
    private void refreshToolPop(Param param, TextView tv_price, TextView tv_description) {
        final BaseActivity baseActivity = orderEditView.getBaseActivity();
        String description = param.getDescribe();
        tv_description.setText(baseActivity.getString(R.string.content_order_edit_tool_description,
                BaseUtils.isEmpty(description) ? baseActivity.getString(R.string.content_order_tool_description_null) : description));
    }

    //提交订单
    @Override
    public void doSubmit() {
        // Validation runs with isSubmit true, so a missing required field shows its tip and stops
        // the request here.
        if (!checkComplete(true)) {
            return;
        }

        final BaseActivity baseActivity = orderEditView.getBaseActivity();

        String addressId = address != null ? address.getId() : null;
        // The suit and tool ids are null when none is selected.
        String suitId = suit != null ? suit.getId() : null;
        String toolId = tool != null ? tool.getId() : null;
        // Each photo group is sent as the id string MediaUtils builds from that picker's current
        // media list.
        String vedioIds1 = MediaUtils.getListIDS(mediaPickerPresenter1.getMediaList());
        String vedioIds2 = MediaUtils.getListIDS(mediaPickerPresenter2.getMediaList());
        String vedioIds3 = MediaUtils.getListIDS(mediaPickerPresenter3.getMediaList());

        orderEditView.showProgress();
        NetLoader.getInstance().doCreateOrderTemp(baseActivity, serviceDetail,
                addressId, time, suitId, toolId, vedioIds1, vedioIds2, vedioIds3, description,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The temporary order returned by the server is passed as a JSON string to
                        // the second step.
                        OrderEditSecondActivity.startActivity(baseActivity, responseInfo.getDataObj().toString());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // The retry path re-runs the whole submit, including validation.
                        doSubmit();
                    }
                });

    }

    // 数据检测
    private boolean checkComplete(boolean isSubmit) {

        // Checks each section in a fixed order: address, time, package, consumables, photos 1 to
        // 3, then description. A section counts only if it is visible; if it is also required and
        // empty, the form is incomplete. Only the first missing section's tip is kept, because
        // later ones check tipsResID < 0. For example, with time and description both empty, the
        // tip is the time one.
        LogUtil.i("checkComplete isInitData：" + isInitData);
        if (!isInitData) {
            isEdit = true;
        }

        boolean isAllComplete = true;// 是否填写完整
        boolean isAllNull = true;// 是否全部为空
        int tipsResID = -1;// 要显示的错误的时候 显示的 错误信息资源ID

        // 地区
        isVisibleAddress = true;
        if (isVisibleAddress) {
            if (address == null) {
                if (isRequiredAddress) {
                    isAllComplete = false;
                    tipsResID = tipsNullDataAddressResID;
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("地址 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 服务时间
        isVisibleTime = true;
        if (isVisibleTime) {
            if (BaseUtils.isEmpty(time)) {
                if (isRequiredTime) {
                    isAllComplete = false;
                    if (tipsResID < 0) {
                        tipsResID = tipsNullDataTimeResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("时间 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 套餐
        isVisibleSuit = orderEditView.isSuitVisible();
        if (isVisibleSuit) {// 可见性检测
            if (suit == null) {// 是否为空
                if (isRequiredSuit) {
                    isAllComplete = false;
                    if (tipsResID < 0) {
                        tipsResID = tipsNullDataSuitResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("套餐 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        //耗材工具
        isVisibleTool = orderEditView.isToolVisible();
        if (isVisibleTool) {// 可见性检测
            if (tool == null) {// 是否为空
                if (isRequiredTool) {
                    isAllComplete = false;
                    if (tipsResID < 0) {
                        tipsResID = tipsNullDataToolResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("耗材工具 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 检测 疾病证明
        isVisiblePhoto1 = orderEditView.isPhoto1Visible();
        if (isVisiblePhoto1) {// 可见性检测
            if (mediaPickerPresenter1.isEmpty()) {
                if (isRequiredPhoto1) {// 必须填写
                    isAllComplete = false;
                    if (tipsResID < 0) {
                        tipsResID = tipsNullDataPhoto1ResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("医嘱/病历/其他图片 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 检测 药品
        isVisiblePhoto2 = orderEditView.isPhoto2Visible();
        if (isVisiblePhoto2) {// 可见性检测
            if (mediaPickerPresenter2.isEmpty()) {
                if (isRequiredPhoto2) {// 必须填写
                    isAllComplete = false;
                    if (tipsResID < 0) {
                        tipsResID = tipsNullDataPhoto2ResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("药品图片 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 检测 创口
        isVisiblePhoto3 = orderEditView.isPhoto3Visible();
        if (isVisiblePhoto3) {// 可见性检测
            if (mediaPickerPresenter3.isEmpty()) {
                if (isRequiredPhoto3) {// 必须填写
                    isAllComplete = false;
                    if (tipsResID < 0) {
                        tipsResID = tipsNullDataPhoto3ResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("伤口图片 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 检测 描述
        isVisibleDescription = true;
        if (isVisibleDescription) {// 可见性检测
            if (BaseUtils.isEmpty(description)) {
                if (isRequiredDescription) {// 必须填写
                    isAllComplete = false;
                    if (tipsResID < 0) {
                        tipsResID = tipsNullDataDescriptionResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("描述 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 提示
        if (isSubmit && tipsResID > 0) {// 点击之后才允许观察
            ToastHelper.getInstance().showShort(tipsResID);
        }

        orderEditView.refreshSubmitEnable(true);
        return isAllComplete;
    }

    //图片 视频 附件
    private static final int PHOTO_MAX_NUM = 3;

    //组件可见性
    private boolean isVisibleAddress;// 地址
    private boolean isVisibleTime;// 时间
    private boolean isVisibleSuit;
    private boolean isVisibleTool;
    private boolean isVisiblePhoto1;// 组件可见情况-疾病证明
    private boolean isVisiblePhoto2;// 组件可见情况-药品
    private boolean isVisiblePhoto3;// 组件可见情况-创口
    private boolean isVisibleDescription;

    // 地址
    private final int tipsNullDataAddressResID = R.string.tips_order_edit_null_data_address;
    // 时间
    private final int tipsNullDataTimeResID = R.string.tips_order_edit_null_data_time;
    // 套餐
    private final int tipsNullDataSuitResID = R.string.tips_order_edit_null_data_suit;
    private final int tipsNullDataToolResID = R.string.tips_order_edit_null_data_tool;

    private final int tipsNullDataPhoto1ResID = R.string.tips_order_edit_null_data_photo_1;// 数据为空的提示信息资源ID-疾病证明
    private final int tipsNullDataPhoto2ResID = R.string.tips_order_edit_null_data_photo_2;// 数据为空的提示信息资源ID-药品
    private final int tipsNullDataPhoto3ResID = R.string.tips_order_edit_null_data_photo_3;// 数据为空的提示信息资源ID-创口
    private final int tipsNullDataDescriptionResID = R.string.tips_order_edit_null_data_description;// 数据为空的提示信息资源ID-描述

    // 必选情况
    private boolean isRequiredAddress = true;
    private boolean isRequiredTime = true;
    private boolean isRequiredSuit = true;
    private boolean isRequiredTool = true;
    private boolean isRequiredPhoto1 = true;// 必选情况-疾病证明
    private boolean isRequiredPhoto2 = true;// 必选情况-药品
    private boolean isRequiredPhoto3 = true;// 必选情况-创口
    private boolean isRequiredDescription = true;

}
