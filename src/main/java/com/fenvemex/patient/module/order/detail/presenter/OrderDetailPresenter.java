/*
 * Drives an order detail screen. It reads an order from the launching intent's bundle and pushes
 * each of its fields to the view, then reloads the order from the network and repaints it. The
 * constructor registers listeners with the shared order and pay helpers, and onDestroy unregisters
 * them, so those two calls must be paired. When an unpaid cancel, a completion or a payment
 * succeeds, onDataChange repaints, reloads and flags the order as changed; finish then returns the
 * updated order as JSON in the activity result. After a payment is reported, checkPayState polls
 * the pay state for a short window before it gives up.
 */
package com.fenvemex.patient.module.order.detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.media.MediaListRecyclerAdapter;
import com.fenvemex.patient.module.order.OrderState;
import com.fenvemex.patient.module.order.detail.view.IOrderDetailView;
import com.fenvemex.patient.module.order.interfaces.OnOrderActionListener;
import com.fenvemex.patient.module.order.model.CancelResult;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.order.model.Param;
import com.fenvemex.patient.module.order.model.Rating;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.module.order.utils.RatingHelper;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.module.user.info.view.NurseInfoActivity;
import com.fenvemex.patient.utils.BooleanUtils;
import com.fenvemex.patient.utils.CustomerServiceHelper;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.SystemHelper;
import com.fenvemex.patient.utils.net.NetLoader;
import com.fenvemex.patient.utils.pay.OnPayActionListener;
import com.fenvemex.patient.utils.pay.PayHelper;

import java.util.List;

import org.json.JSONObject;

public class OrderDetailPresenter implements IOrderDetailPresenter, BaseData {

    /**
     * View this presenter paints. It also supplies the activity used for strings, dialogs and
     * network calls.
     */
    private final IOrderDetailView orderDetailView;

    /**
     * Kept in a field so onDestroy can remove the same instance the constructor registered with
     * OrderHelper.
     */
    private final OnOrderActionListener onOrderActionListener;

    private final OnPayActionListener onPayActionListener;

    /**
     * Current order. It is set from the intent in initData, from a returned result, or from each
     * network reload. refreshData dereferences it without a check, so an order must be present
     * before any refresh runs.
     */
    private Order order;

    /**
     * Set once a change is applied. finish only sets an activity result when this is true, so an
     * unchanged order returns no result.
     */
    private boolean isDataChange;

    /**
     * Start of the current pay-state polling window in milliseconds. Any value at or below 0 means
     * no window is open.
     */
    private long timeCheckPayStateStart = -1;
    /**
     * Polling window in ms: after a negative reply, a new pay-state query is only issued while at
     * most 3000 ms have passed since the window opened.
     */
    private static final long TIME_CHECK_MAX = 3000;

    /**
     * Adapters for the three photo lists. They stay null until initAdapter runs, and refreshPhoto
     * skips any that are null, so it can run before them.
     */
    private MediaListRecyclerAdapter photo1Adapter;
    private MediaListRecyclerAdapter photo2Adapter;
    private MediaListRecyclerAdapter photo3Adapter;

    public OrderDetailPresenter(IOrderDetailView orderDetailView) {
        this.orderDetailView = orderDetailView;
        // Held in a final local so the anonymous pay listener below can capture it for its failure
        // dialog.
        final BaseActivity activity = orderDetailView.getBaseActivity();

        // Reacts only to an unpaid cancel and to completion: after the base handling, it reloads
        // the order and flags it as changed.
        onOrderActionListener = new OnOrderActionListener() {
            @Override
            public void onCancelUnpaidSuccess(Order o) {
                super.onCancelUnpaidSuccess(o);
                onDataChange();
            }

            @Override
            public void onCompleteSuccess(Order o) {
                super.onCompleteSuccess(o);
                onDataChange();
            }
        };

        OrderHelper.getInstance().addActionListener(onOrderActionListener);

        // On pay success, starts checking the order's pay state. On failure, it closes the
        // progress indicator and shows the message in a dialog when there is one.
        onPayActionListener = new OnPayActionListener() {

            @Override
            public void onPaySuccess(String type) {
                super.onPaySuccess(type);
                checkPayState();
            }

            @Override
            public void onPayFail(String code, String message) {
                super.onPayFail(code, message);
                orderDetailView.dismissProgress();
                if (!BaseUtils.isEmpty(message)) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, message, false);
                }
            }

        };

        PayHelper.getInstance().addActionListener(onPayActionListener);
    }

    /**
     * Paints the current order at once, then reloads it from the server behind a progress
     * indicator, and marks it changed for finish.
     */
    private void onDataChange() {
        refreshData();
        autoRefreshData();
        isDataChange = true;
    }

    @Override
    public void onDestroy() {
        OrderHelper.getInstance().removeActionListener(onOrderActionListener);
        PayHelper.getInstance().removeActionListener(onPayActionListener);
    }

    /**
     * Does nothing if nothing changed. Otherwise it packs the order as JSON under key Order inside
     * the Bundle extra, the same layout initData and onActivityResult read, and sets it with
     * RESULT_OK.
     */
    @Override
    public void finish() {
        if (!isDataChange) {
            return;
        }

        BaseActivity activity = orderDetailView.getBaseActivity();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Order", JSON.toJSONString(order));
        intent.putExtra("Bundle", bundle);

        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Accepts a returned order only when the intent carries a Bundle extra and OrderHelper judges
     * the request and result codes as a change. It then replaces the order and runs onDataChange.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        if (!OrderHelper.getInstance().isDataChange(requestCode, resultCode)) {
            return;
        }

        order = JSON.parseObject(bundle.getString("Order"), Order.class);
        onDataChange();
    }

    /**
     * Paints the order passed in the launch intent and disables the view. It stays disabled until
     * a server reload delivers data and enables it again.
     */
    @Override
    public void initData() {
        BaseActivity activity = orderDetailView.getBaseActivity();
        Intent intent = activity.getIntent();

        Bundle bundle = intent.getBundleExtra("Bundle");
        if (bundle != null) {
            order = JSON.parseObject(bundle.getString("Order"), Order.class);
        }

        refreshData();
        orderDetailView.refreshViewEnable(false);
    }

    /**
     * Pushes every section of the current order to the view; each helper decides its own section's
     * visibility.
     */
    private void refreshData() {
        refreshService();
        refreshState();
        refreshInfo();
        refreshUser();
        refreshTime();
        refreshTool();
        refreshDescription();
        refreshPhoto();
        refreshPrice();
        refreshNurse();
        refreshRating();
        refreshCancelResult();
    }

    /**
     * A missing service shows an empty name.
     */
    private void refreshService() {
        ServiceDetail serviceDetail = order.getService();
        String serviceName = serviceDetail != null ? serviceDetail.getName() : "";
        orderDetailView.refreshServiceName(serviceName);
    }

    /**
     * OrderHelper draws the state text and sets up the left and right action buttons and their
     * container from the order.
     */
    private void refreshState() {
        BaseActivity activity = orderDetailView.getBaseActivity();

        OrderHelper.getInstance().refreshState(activity, order, orderDetailView.getStateView());

        OrderHelper.getInstance().refreshAction(activity, order, false,
                orderDetailView.getActionLeftView(), orderDetailView.getActionRightView(),
                orderDetailView.getActionRootView());
    }

    private void refreshInfo() {
        orderDetailView.refreshOrderId(order.getId());
    }

    /**
     * A missing user or address turns into empty strings before formatting.
     */
    private void refreshUser() {
        BaseActivity activity = orderDetailView.getBaseActivity();

        User user = order.getUser();
        Address address = order.getAddr();

        String userName = "";
        String userPhone = "";
        if (user != null) {
            userName = user.getName();
            userPhone = user.getPhone();
        }

        String fullAddress = "";
        if (address != null) {
            fullAddress = address.getAddressFull();
        }

        String userInfo = activity.getString(R.string.content_order_user, userName, userPhone, fullAddress);

        // Show the address part in a smaller text size
        SpannableString spannableString = new SpannableString(userInfo);
        // The address span starts at the first occurrence of the address text. For example, in "A
        // 1 Main St" the address "Main St" spans index 4 to 11. With an empty address, indexOf
        // returns 0 and the span covers nothing.
        int indexStart = userInfo.indexOf(fullAddress);
        int indexEnd = indexStart + fullAddress.length();
        // The true flag makes 12 a size in density-independent pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), indexStart, indexEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        orderDetailView.refreshUser(spannableString);
    }

    private void refreshTime() {
        orderDetailView.refreshTime(order.getTime());
    }

    /**
     * The tool row is shown only for service type "1002" with a tool whose description is
     * non-empty. The row then reads wanted or unwanted, according to the tool's selected flag.
     */
    private void refreshTool() {
        ServiceDetail service = order.getService();
        if (service == null || !BaseUtils.equals("1002", service.getType())) {
            orderDetailView.refreshToolVisible(View.GONE);
            return;
        }

        Param tool = order.getTool();
        if (tool == null) {
            orderDetailView.refreshToolVisible(View.GONE);
            return;
        }

        String content = tool.getDescribe();
        if (BaseUtils.isEmpty(content)) {
            orderDetailView.refreshToolVisible(View.GONE);
            return;
        }

        orderDetailView.refreshToolVisible(View.VISIBLE);

        BaseActivity activity = orderDetailView.getBaseActivity();
        orderDetailView.refreshTool(activity.getString(tool.isSelected() ?
                R.string.wanted : R.string.unwanted));
    }

    private void refreshDescription() {
        orderDetailView.refreshDescription(order.getDescription());
    }

    /**
     * Each row is hidden when its list is empty and shown otherwise, even before the adapters
     * exist.
     */
    private void refreshPhoto() {
        List<MFile> photo1List = order.getPhoto1List();
        if (photo1Adapter != null) {
            photo1Adapter.setData(photo1List);
            photo1Adapter.notifyDataSetChanged();
        }
        orderDetailView.refreshPhoto1Visible(BaseUtils.isEmpty(photo1List) ? View.GONE : View.VISIBLE);

        List<MFile> photo2List = order.getPhoto2List();
        if (photo2Adapter != null) {
            photo2Adapter.setData(photo2List);
            photo2Adapter.notifyDataSetChanged();
        }
        orderDetailView.refreshPhoto2Visible(BaseUtils.isEmpty(photo2List) ? View.GONE : View.VISIBLE);

        List<MFile> photo3List = order.getPhoto3List();
        if (photo3Adapter != null) {
            photo3Adapter.setData(photo3List);
            photo3Adapter.notifyDataSetChanged();
        }
        orderDetailView.refreshPhoto3Visible(BaseUtils.isEmpty(photo3List) ? View.GONE : View.VISIBLE);
    }

    /**
     * Every amount is formatted with NumberUtils inside the money template. The urgent row is
     * visible only for service type "1002". The tool row is set hidden here, while its text is
     * still filled.
     */
    private void refreshPrice() {
        orderDetailView.refreshPriceSuit(orderDetailView.getBaseActivity().getString(R.string.money,
                NumberUtils.getMoneyStr(order.getPriceSuit())));

        ServiceDetail service = order.getService();
        int visibleUrgent = service == null || !BaseUtils.equals("1002", service.getType()) ?
                View.GONE : View.VISIBLE;
        orderDetailView.refreshPriceUrgentVisible(visibleUrgent);
        orderDetailView.refreshPriceUrgent(orderDetailView.getBaseActivity().getString(R.string.money,
                NumberUtils.getMoneyStr(order.getPriceUrgent())));

        orderDetailView.refreshPriceToolVisible(View.GONE);
        orderDetailView.refreshPriceTool(orderDetailView.getBaseActivity().getString(R.string.money,
                NumberUtils.getMoneyStr(order.getPriceTool())));

        // The minus sign is prefixed outside the money template, so the coupon reads as "-"
        // followed by the formatted amount.
        orderDetailView.refreshPriceCoupon("-" + orderDetailView.getBaseActivity().getString(R.string.money,
                NumberUtils.getMoneyStr(order.getPriceCoupon())));

        orderDetailView.refreshPricePay(orderDetailView.getBaseActivity().getString(R.string.money,
                NumberUtils.getMoneyStr(order.getPricePay())));
    }

    /**
     * The whole nurse section is hidden when no nurse is assigned.
     */
    private void refreshNurse() {
        User nurse = order.getNurse();
        if (nurse == null) {
            orderDetailView.refreshNurseVisible(View.GONE);
            return;
        }

        orderDetailView.refreshNurseVisible(View.VISIBLE);

        orderDetailView.refreshAvatarNurse(nurse.getAvatar());
        orderDetailView.refreshNameNurse(nurse.getNameNurse(orderDetailView.getBaseActivity()));
        orderDetailView.refreshResumeNurse(nurse.getTitle());

        // The call-nurse button shows only in states WAIT_SERVICE_2 through WAIT_SERVICE_5; every
        // other state leaves it hidden.
        OrderState orderState = OrderState.getInstance(order.getState());
        boolean isContact = false;
        switch (orderState) {
            case WAIT_SERVICE_2:
            case WAIT_SERVICE_3:
            case WAIT_SERVICE_4:
            case WAIT_SERVICE_5:
                isContact = true;
                break;
        }
        orderDetailView.refreshContactNurseVisible(isContact? View.VISIBLE : View.GONE);
    }

    /**
     * The rating is shown only when the order is flagged as rated and carries a rating. The text
     * is the written content, or RatingHelper's description of the level when the content is
     * empty.
     */
    private void refreshRating() {
        Rating rating = order.getRate();
        if (!order.isRating() || rating == null) {
            orderDetailView.refreshRatingVisible(View.GONE);
            return;
        }

        orderDetailView.refreshRatingVisible(View.VISIBLE);

        int level = rating.getLevel();
        String content = rating.getContent();
        if (!BaseUtils.isEmpty(content)) {
            orderDetailView.refreshRating(content);
        } else {
            orderDetailView.refreshRating(RatingHelper.getInstance().getLevelState(
                    orderDetailView.getBaseActivity(), level));
        }

        RatingHelper.getInstance().refreshLevel(orderDetailView.getRatingLevel(), level);
    }

    /**
     * The cause is shown only for CANCEL_1 and CANCEL_3 orders that have a cancel result; the
     * deduction and refund block appears only for CANCEL_3. In every hidden case, the cause text
     * is also cleared to null.
     */
    private void refreshCancelResult() {
        CancelResult cancelResult = order.getCancelResult();
        if (cancelResult == null) {
            orderDetailView.refreshCancelCauseVisible(View.GONE);
            orderDetailView.refreshCancelCause(null);

            orderDetailView.refreshCancelResultVisible(View.GONE);
            return;
        }

        OrderState orderState = OrderState.getInstance(order.getState());
        if (orderState != OrderState.CANCEL_1 && orderState != OrderState.CANCEL_3) {
            orderDetailView.refreshCancelCauseVisible(View.GONE);
            orderDetailView.refreshCancelCause(null);

            orderDetailView.refreshCancelResultVisible(View.GONE);
            return;
        }

        orderDetailView.refreshCancelCauseVisible(View.VISIBLE);
        orderDetailView.refreshCancelCause(cancelResult.getCause());

        if (orderState != OrderState.CANCEL_3) {
            orderDetailView.refreshCancelResultVisible(View.GONE);
            return;
        }

        orderDetailView.refreshCancelResultVisible(View.VISIBLE);

        BaseActivity activity = orderDetailView.getBaseActivity();

        String deductStr = activity.getString(R.string.money,
                NumberUtils.getMoneyStr(cancelResult.getPriceDeduct()));
        orderDetailView.refreshCancelPriceDeduct(activity.getString(R.string.content_order_detail_cancel_price_deduct,
                deductStr));

        String refundStr = activity.getString(R.string.money,
                NumberUtils.getMoneyStr(cancelResult.getPriceRefund()));
        String refundInfo = activity.getString(R.string.content_order_detail_cancel_price_refund,
                refundStr);
        // Enlarge the refund amount at the end of the text
        SpannableString spannableString = new SpannableString(refundInfo);
        // The span covers the last refundStr.length() characters, which is the amount when the
        // template ends with it. For example, a 30-character text with an 8-character amount gets
        // the span 22 to 30.
        int indexEnd = spannableString.length();
        int indexStart = indexEnd - refundStr.length();
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), indexStart, indexEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderDetailView.refreshCancelPriceRefund(spannableString);
    }

    /**
     * Creates the three photo adapters with no data and hands them to the view; later refreshPhoto
     * calls fill them.
     */
    @Override
    public void initAdapter() {
        BaseActivity activity = orderDetailView.getBaseActivity();
        photo1Adapter = new MediaListRecyclerAdapter(activity, null);
        photo2Adapter = new MediaListRecyclerAdapter(activity, null);
        photo3Adapter = new MediaListRecyclerAdapter(activity, null);

        orderDetailView.setAdapter(photo1Adapter, photo2Adapter, photo3Adapter);
    }

    /**
     * Does the same reload as a pull-down, with a progress indicator shown first.
     */
    @Override
    public void autoRefreshData() {
        orderDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    /**
     * Requests the current order from the server. On success it replaces and repaints the order,
     * ends the refresh state, then checks the pay state in case a check is pending. On failure it
     * only ends the refresh state. A reload request from the fail callback retries through
     * autoRefreshData.
     */
    private void getData() {
        BaseActivity activity = orderDetailView.getBaseActivity();
        NetLoader.getInstance().getOrderDetail(activity, order, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
                orderDetailView.refreshFinish();
                checkPayState();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                orderDetailView.refreshFinish();
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        });
    }

    /**
     * A null data object leaves the old order and the view's enabled state untouched.
     */
    private void refreshData(JSONObject dataObj) {
        if (dataObj == null) {
            return;
        }

        order = JSON.parseObject(dataObj.toString(), Order.class);

        refreshData();
        orderDetailView.refreshViewEnable(true);
    }

    /**
     * Runs only while PayHelper reports that a check is needed. If the loaded order has already
     * left WAIT_PAY, it reports success to the order listeners without any request. Otherwise it
     * queries the pay state, opening the polling window on the first call.
     */
    private void checkPayState() {
        if (!PayHelper.getInstance().isNeedCheckState()) {
            return;
        }

        if (order != null) {
            OrderState orderState = OrderState.getInstance(order.getState());
            if (!BaseUtils.equals(orderState, OrderState.WAIT_PAY)) {
                ToastHelper.getInstance().showShort(R.string.tips_order_edit_pay_success);

                // Iterates OrderHelper's shared listener list, which includes this presenter's own
                // listener; null entries are skipped.
                for (OnOrderActionListener onOrderActionListener : OrderHelper.getInstance().getActionListenerList()) {
                    if (onOrderActionListener != null) {
                        onOrderActionListener.onPaySuccess(order);
                    }
                }

                cancelCheckPayState();
                return;
            }
        }

        long time = System.currentTimeMillis();
        if (timeCheckPayStateStart <= 0) {
            timeCheckPayStateStart = time;
        }

        BaseActivity activity = orderDetailView.getBaseActivity();
        orderDetailView.showProgress(activity.getString(R.string.tips_pay_check_state));
        NetLoader.getInstance().getOrderPayState(activity, order.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject data = responseInfo.getDataObj();
                // The status string is parsed by BooleanUtils. On true, the order is set to
                // VERIFY_1 locally before listeners are told and the screen reloads.
                if (data != null && BooleanUtils.parse(data.optString("status"))) {
                    ToastHelper.getInstance().showShort(R.string.tips_order_edit_pay_success);
                    cancelCheckPayState();
                    order.setState(OrderState.VERIFY_1.key);
                    for (OnOrderActionListener onOrderActionListener : OrderHelper.getInstance().getActionListenerList()) {
                        if (onOrderActionListener != null) {
                            onOrderActionListener.onPaySuccess(order);
                        }
                    }
                    onDataChange();
                    return;
                }

                // Keep polling until the time limit is reached
                if (System.currentTimeMillis() - timeCheckPayStateStart <= TIME_CHECK_MAX) {
                    // For example, with the window opened at 1000 ms, a negative reply at 3900 ms
                    // (2900 elapsed) polls again, while one at 4100 ms (3100 elapsed) ends the
                    // check. Polls run back to back, so their count depends on response time.
                    checkPayState();
                    return;
                }

                cancelCheckPayState();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A failed request ends the check at once instead of retrying.
                cancelCheckPayState();
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                checkPayState();
            }
        });
    }

    /**
     * Closes the polling window, hides progress and clears PayHelper's check flag, so later
     * checkPayState calls return early.
     */
    private void cancelCheckPayState() {
        timeCheckPayStateStart = -1;
        orderDetailView.dismissProgress();

        PayHelper.getInstance().resetNeedCheckState();
    }

    @Override
    public void doCustomerService() {
        CustomerServiceHelper.getInstance().show(orderDetailView.getBaseActivity());
    }

    /**
     * Does nothing without a tool or with an empty description; otherwise it shows the description
     * in a one-button dialog.
     */
    @Override
    public void doTool() {
        Param tool = order.getTool();
        if (tool == null) {
            return;
        }

        String content = tool.getDescribe();
        if (BaseUtils.isEmpty(content)) {
            return;
        }

        BaseActivity activity = orderDetailView.getBaseActivity();

        String contentTag = activity.getString(R.string.content_order_tool, content);
        DialogHelper.getInstance().showOneButtonDefault(activity, contentTag, true);
    }

    @Override
    public void doNurse() {
        NurseInfoActivity.startActivity(orderDetailView.getBaseActivity(), order.getNurse(), true);
    }

    /**
     * Dials the nurse's phone; does nothing when no nurse is assigned.
     */
    @Override
    public void doContactNurse() {
        User nurse = order.getNurse();
        if (nurse == null) {
            return;
        }

        SystemHelper.getInstance().doDialPhone(orderDetailView.getBaseActivity(), nurse.getPhone());
    }

    /**
     * Both action buttons hand the current order to OrderHelper, which decides what each button
     * does.
     */
    @Override
    public void doActionLeft() {
        OrderHelper.getInstance().doActionLeft(orderDetailView.getBaseActivity(), order);
    }

    @Override
    public void doActionRight() {
        OrderHelper.getInstance().doActionRight(orderDetailView.getBaseActivity(), order);
    }

}
