/*
 * Drives the order screens: it maps an order's state to its status text and to the labels and
 * visibility of two action buttons, then routes taps on those buttons to the cancel, reorder, pay,
 * rate or complete flows. Each flow either opens another activity, or asks for confirmation in a
 * dialog and then calls the server through NetLoader. On success the order object is changed in
 * place and every listener in the shared static list is told. Screens register with
 * addActionListener, drop out with removeActionListener, and use onActivityResult to swap an
 * updated order returned by a child activity into their list.
 */
package com.fenvemex.patient.module.order.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.interfaces.OnDialogButtonClickListener;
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
import com.fenvemex.patient.module.order.OrderState;
import com.fenvemex.patient.module.order.action.view.OrderCancelActivity;
import com.fenvemex.patient.module.order.action.view.OrderRatingActivity;
import com.fenvemex.patient.module.order.detail.view.OrderDetailActivity;
import com.fenvemex.patient.module.order.edit.view.OrderEditAccompanyActivity;
import com.fenvemex.patient.module.order.edit.view.OrderEditFirstActivity;
import com.fenvemex.patient.module.order.interfaces.OnOrderActionListener;
import com.fenvemex.patient.module.order.model.CancelResult;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.BooleanUtils;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.net.NetLoader;
import com.fenvemex.patient.utils.pay.PayHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderHelper implements BaseData {

    /**
     * Lazy holder: the single instance is built the first time getInstance touches this class, and
     * Java class initialization makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final OrderHelper instance = new OrderHelper();
    }

    public static OrderHelper getInstance() {
        return InstanceHolder.instance;
    }

    private OrderHelper() {
        actionListenerList.clear();
    }

    /**
     * Static, so one list is shared by every caller. A listener stays here until it is removed, so
     * a screen that adds itself keeps being notified until it removes itself. Null entries are
     * skipped when notifying.
     */
    private static final List<OnOrderActionListener> actionListenerList = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so any change the caller makes alters who gets
     * notified.
     */
    public List<OnOrderActionListener> getActionListenerList() {
        return actionListenerList;
    }

    public void addActionListener(OnOrderActionListener actionListener) {
        actionListenerList.add(actionListener);
    }

    public void removeActionListener(OnOrderActionListener actionListener) {
        actionListenerList.remove(actionListener);
    }

    /**
     * Fills tvState from the state's string resource. For states whose text has a placeholder, it
     * formats in either the nurse's name or the refund amount. A null order clears the text.
     */
    public void refreshState(BaseActivity activity, Order order, TextView tvState) {
        if (order == null) {
            tvState.setText(null);
            return;
        }

        OrderState orderState = OrderState.getInstance(order.getState());

        String nurseName = "";
        switch (orderState) {
            // The waiting-for-service states take the nurse name as the format argument. If no
            // nurse is assigned, the placeholder gets an empty string.
            case WAIT_SERVICE_2:
            case WAIT_SERVICE_3:
            case WAIT_SERVICE_5:
                User nurse = order.getNurse();
                if (nurse != null) {
                    nurseName = nurse.getNameNurse(activity);
                }
                tvState.setText(activity.getString(orderState.value, nurseName));
                break;

            // The refund is wrapped in the R.string.money format around NumberUtils.getMoneyStr.
            // With no cancel result, the placeholder is left empty.
            case CANCEL_3:
                CancelResult cancelResult = order.getCancelResult();
                String refundPrice = "";
                if (cancelResult != null) {
                    refundPrice = activity.getString(
                            R.string.money,
                            NumberUtils.getMoneyStr(cancelResult.getPriceRefund()));
                }
                tvState.setText(activity.getString(
                        orderState.value,
                        refundPrice
                ));
                break;

            default:
                tvState.setText(orderState.value);
                break;
        }
    }

    /**
     * Starts from the state's list or detail defaults, chosen by isList, then applies per-order
     * overrides. If neither button ends up VISIBLE, every group view is hidden and the buttons are
     * not touched. Otherwise the group is shown and both buttons get their label and visibility. A
     * null order just hides the group views.
     */
    public void refreshAction(BaseActivity activity, Order order, boolean isList, Button btnLeft, Button btnRight, View... groupViews) {
        if (order == null) {
            for (View groupView : groupViews) {
                groupView.setVisibility(View.GONE);
            }
            return;
        }

        OrderState orderState = OrderState.getInstance(order.getState());

        int visibilityLeft = isList ? orderState.leftVisibilityList : orderState.leftVisibilityDetail;
        int visibilityRight = isList ? orderState.rightVisibilityList : orderState.rightVisibilityDetail;

        // Example: a COMPLETE order that is already rated and has isCanAgain false ends with both
        // buttons GONE, so the whole group is hidden.
        switch (orderState) {
            case COMPLETE:
                if (order.isRating()) {
                    visibilityRight = View.GONE;
                }
                // completed orders also get the "again" check below
            case VERIFY_2:
            case CANCEL_1:
            case CANCEL_2:
            case CANCEL_3:
                if (!order.isCanAgain()) {
                    visibilityLeft = View.GONE;
                }
                break;

            default:
                break;
        }

        int visibility = View.VISIBLE;
        // INVISIBLE counts as not visible here, the same as GONE, so it also collapses the group.
        if (visibilityLeft != View.VISIBLE && visibilityRight != View.VISIBLE) {
            visibility = View.GONE;
        }
        for (View groupView : groupViews) {
            groupView.setVisibility(visibility);
        }

        if (visibility != View.VISIBLE) {
            return;
        }

        btnLeft.setText(orderState.left);
        btnLeft.setVisibility(visibilityLeft);

        btnRight.setText(orderState.right);
        btnRight.setVisibility(visibilityRight);
    }

    /**
     * Nurse chosen when ordering from a service, exposed through getNurseAppoint; doOrder sets it
     * and doAgain clears it.
     */
    private User nurseAppoint;

    public User getNurseAppoint() {
        return nurseAppoint;
    }

    public void doOrder(BaseActivity activity, ServiceDetail service, User nurse) {
        // Stored before the login check, so it is kept even when the check fails and nothing is
        // opened.
        nurseAppoint = nurse;
        if (!LoginHelper.getInstance().checkLogin(activity)) {
            return;
        }
        String serviceType = service.getType();
        if (BaseUtils.isEmpty(serviceType)) {
            return;
        }
        // Type "1001" opens the accompany edit screen and "1002" the first edit screen; any other
        // type opens nothing.
        switch (serviceType) {
            case "1001":
                OrderEditAccompanyActivity.startActivity(activity, service);
                break;

            case "1002":
                OrderEditFirstActivity.startActivity(activity, service);
                break;

            default:
                break;
        }
    }

    /**
     * Builds an order holding only the id, so the detail screen can be opened from an id alone. An
     * empty id does nothing.
     */
    public void doView(BaseActivity activity, String id) {
        if (BaseUtils.isEmpty(id)) {
            return;
        }

        Order order = new Order();
        order.setId(id);

        doView(activity, order);
    }

    public void doView(BaseActivity activity, Order order) {
        OrderDetailActivity.startActivity(activity, order);
    }

    /**
     * Only RESULT_OK with request code REQUEST_ORDER_DETAIL, REQUEST_ORDER_CANCEL or
     * REQUEST_ORDER_RATING counts as a change that may carry an updated order.
     */
    public boolean isDataChange(int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ORDER_DETAIL:
                case REQUEST_ORDER_CANCEL:
                case REQUEST_ORDER_RATING:
                    return true;

                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true only when data carries a "Bundle" extra, isDataChange accepts the codes, the
     * "Order" string parses, and a matching order is in orderList. In that case only that entry is
     * replaced and only its row is refreshed.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                    List<Order> orderList, BaseRecyclerAdapter adapter) {
        if (data == null) {
            return false;
        }
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return false;
        }

        if (isDataChange(requestCode, resultCode)) {
            Order order = JSON.parseObject(bundle.getString("Order"), Order.class);
            if (order == null) {
                return false;
            }
            // Matching goes through indexOf, so through Order's equals. An order not in this list
            // gives -1 and is ignored, and false is returned.
            int position = orderList.indexOf(order);
            if (position >= 0) {
                orderList.set(position, order);
                adapter.notifyItemChanged(position);
                return true;
            }
        }
        return false;
    }

    /**
     * An unpaid order asks to confirm cancellation here, and the waiting or verifying states open
     * the cancel screen. The states that reorder are the same set in which refreshAction hides the
     * left button when the order cannot be reordered.
     */
    public void doActionLeft(BaseActivity activity, Order order) {
        if (order == null) {
            return;
        }

        switch (OrderState.getInstance(order.getState())) {
            case WAIT_PAY:
                showDialogCancelUnpaid(activity, order);
                break;

            case WAIT_SERVICE_2:
            case WAIT_SERVICE_3:
            case VERIFY_1:
            case WAIT_SERVICE_1:
                doCancel(activity, order);
                break;

            case CANCEL_1:
            case CANCEL_2:
            case CANCEL_3:
            case VERIFY_2:
            case COMPLETE:
                doAgain(activity, order);
                break;

            default:
                break;
        }
    }

    /**
     * WAIT_PAY pays, COMPLETE opens the rating screen, and WAIT_SERVICE_5 asks to confirm
     * completion. Every other state has no right action.
     */
    public void doActionRight(BaseActivity activity, Order order) {
        if (order == null) {
            return;
        }

        switch (OrderState.getInstance(order.getState())) {
            case WAIT_PAY:
                doPay(activity, order);
                break;

            case COMPLETE:
                doRating(activity, order);
                break;

            case WAIT_SERVICE_5:
                showDialogComplete(activity, order);
                break;

            default:
                break;
        }
    }

    /**
     * The left button only dismisses the dialog. The right button dismisses it first and then
     * sends the cancellation.
     */
    private void showDialogCancelUnpaid(BaseActivity activity, Order order) {
        DialogHelper.getInstance().showTwoButton(
                activity,
                activity.getString(R.string.content_order_action_cancel),
                activity.getString(R.string.cancel),
                activity.getString(R.string.sure),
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
                        DialogHelper.getInstance().dismiss(activity);
                        doCancelUnpaid(activity, order);
                    }
                }
        );
    }

    /**
     * On success the order is marked CANCEL_1 and reorderable in place, and each non-null listener
     * gets onCancelUnpaidSuccess. onReload repeats the same request with the same order.
     */
    private void doCancelUnpaid(BaseActivity activity, Order order) {
        activity.showProgress();
        NetLoader.getInstance().doOrderCancel(
                activity,
                order,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        order.setCanAgain(true);
                        order.setState(OrderState.CANCEL_1.key);
                        for (OnOrderActionListener actionListener : actionListenerList) {
                            if (actionListener != null) {
                                actionListener.onCancelUnpaidSuccess(order);
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doCancelUnpaid(activity, order);
                    }
                }
        );
    }

    private void doCancel(BaseActivity activity, Order order) {
        OrderCancelActivity.startActivity(activity, order);
    }

    /**
     * Clears the nurse stored by doOrder, then opens the edit screen by order id instead of by
     * service, using the same type codes as doOrder. An empty type does nothing.
     */
    public void doAgain(BaseActivity activity, Order order) {
        nurseAppoint = null;
        String id = order.getId();
        String serviceType = order.getService().getType();
        if (BaseUtils.isEmpty(serviceType)) {
            return;
        }
        switch (serviceType) {
            case "1001":
                OrderEditAccompanyActivity.startActivity(activity, id);
                break;

            case "1002":
                OrderEditFirstActivity.startActivity(activity, id);
                break;

            default:
                break;
        }
    }

    /**
     * Asks the server whether the order can still be paid before offering payment channels.
     * onReload repeats the check.
     */
    private void doPay(BaseActivity activity, Order order) {
        activity.showProgress();
        NetLoader.getInstance().doCheckOrderPayable(
                activity,
                order.getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        JSONObject jsonObject = responseInfo.getDataObj();
                        if (BooleanUtils.parse(jsonObject.optString("canPay"))) {
                            PayHelper.getInstance().showPopPayChannel(activity, order.getId());
                        } else {
                            // When "canPay" parses as false, the order is treated as cancelled
                            // locally exactly as in doCancelUnpaid, so listeners refresh before
                            // the dialog explains why.
                            order.setCanAgain(true);
                            order.setState(OrderState.CANCEL_1.key);
                            for (OnOrderActionListener actionListener : actionListenerList) {
                                if (actionListener != null) {
                                    actionListener.onCancelUnpaidSuccess(order);
                                }
                            }
                            // The server's "remark" is shown as the message; an empty remark falls
                            // back to a default string inside showDialogUnpayable.
                            showDialogUnpayable(activity, order, jsonObject.optString("remark"));
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doPay(activity, order);
                    }
                }
        );
    }

    /**
     * The left "to edit" button reorders through doAgain, and the right button only closes the
     * dialog.
     */
    private void showDialogUnpayable(BaseActivity activity, Order order, String remark) {
        if (BaseUtils.isEmpty(remark)) {
            remark = activity.getString(R.string.content_order_action_pay_unpayable);
        }

        DialogHelper.getInstance().showTwoButton(
                activity,
                remark,
                activity.getString(R.string.to_edit),
                activity.getString(R.string.close),
                false,
                true,
                new OnDialogButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View v) {
                        super.onLeftButtonClick(v);
                        DialogHelper.getInstance().dismiss(activity);
                        doAgain(activity, order);
                    }

                    @Override
                    public void onRightButtonClick(View v) {
                        super.onRightButtonClick(v);
                        DialogHelper.getInstance().dismiss(activity);
                    }
                }
        );
    }

    /**
     * Completion is sent only after the right "sure" button. The left button just dismisses the
     * dialog.
     */
    private void showDialogComplete(BaseActivity activity, Order order) {
        DialogHelper.getInstance().showTwoButton(
                activity,
                activity.getString(R.string.content_order_action_complete),
                activity.getString(R.string.cancel),
                activity.getString(R.string.sure),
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
                        DialogHelper.getInstance().dismiss(activity);
                        doComplete(activity, order);
                    }
                }
        );
    }

    /**
     * On success a toast is shown, the order becomes COMPLETE and reorderable, and listeners get
     * onCompleteSuccess. refreshAction then shows the rating button until the order is rated.
     * onReload repeats the request.
     */
    private void doComplete(BaseActivity activity, Order order) {
        activity.showProgress();
        NetLoader.getInstance().doOrderComplete(
                activity,
                order,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        ToastHelper.getInstance().showShort(R.string.tips_order_action_complete);

                        order.setCanAgain(true);
                        order.setState(OrderState.COMPLETE.key);
                        for (OnOrderActionListener actionListener : actionListenerList) {
                            if (actionListener != null) {
                                actionListener.onCompleteSuccess(order);
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doComplete(activity, order);
                    }
                }
        );
    }

    private void doRating(BaseActivity activity, Order order) {
        OrderRatingActivity.startActivity(activity, order);
    }

}
