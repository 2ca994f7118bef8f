/*
 * Drives the order-cancel screen. It reads the order passed in by the launching screen, asks the
 * server what cancelling would cost and shows that amount, and on submit sends the cancel request.
 * A successful cancel updates the local order and notifies every registered order-action listener.
 * It then shows a two-button dialog, and both choices finish the screen with the updated order as
 * its result. The order field is set once in initData and shared by every later request, so
 * initData must run before any refresh or submit.
 */
package com.fenvemex.patient.module.order.action.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.DialogHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.OrderState;
import com.fenvemex.patient.module.order.action.view.IOrderCancelView;
import com.fenvemex.patient.module.order.interfaces.OnOrderActionListener;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.utils.CustomerServiceHelper;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.net.NetLoader;

import org.json.JSONObject;

public class OrderCancelPresenter implements IOrderCancelPresenter, BaseData {

    private final IOrderCancelView orderCancelView;

    /**
     * Parsed from the launch intent; it stays null if no "Bundle" extra was given.
     */
    private Order order;

    public OrderCancelPresenter(IOrderCancelView orderCancelView) {
        this.orderCancelView = orderCancelView;
    }

    @Override
    public void initData() {
        BaseActivity activity = orderCancelView.getBaseActivity();
        Intent it = activity.getIntent();
        Bundle bundle = it.getBundleExtra("Bundle");
        // Without the bundle, order remains null and is passed as null to the later requests.
        if (bundle != null) {
            order = JSON.parseObject(bundle.getString("Order"), Order.class);
        }
    }

    @Override
    public void autoRefreshData() {
        // Shows the progress indicator before fetching; downRefreshData fetches without showing
        // it.
        orderCancelView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        BaseActivity activity = orderCancelView.getBaseActivity();
        NetLoader.getInstance().getOrderCancelInfo(activity, order, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                refreshData(response.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // The reload callback goes through autoRefreshData, so the retry shows progress
                // again.
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        BaseActivity activity = orderCancelView.getBaseActivity();
        // A missing money field reads as 0. Zero or a negative amount shows the price-zero text; a
        // positive amount such as 12.5 is formatted by NumberUtils and placed into the money
        // string.
        double money = jsonObj.optDouble("money", 0);
        if (money <= 0) {
            orderCancelView.refreshPrice(activity.getString(R.string.content_order_cancel_price_zero));
        } else {
            orderCancelView.refreshPrice(activity.getString(R.string.money, NumberUtils.getMoneyStr(money)));
        }
    }

    @Override
    public void doCustomerService() {
        CustomerServiceHelper.getInstance().show(orderCancelView.getBaseActivity());
    }

    @Override
    public void doSubmit() {
        orderCancelView.showProgress();
        BaseActivity activity = orderCancelView.getBaseActivity();
        NetLoader.getInstance().doOrderCancel(activity, order, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                // Mirrors the server's cancel locally before the listeners see the order: it can
                // be ordered again, and its state becomes CANCEL_2, code 5003.
                order.setCanAgain(true);
                order.setState(OrderState.CANCEL_2.key);
                // Null entries in the shared listener list are skipped.
                for (OnOrderActionListener item : OrderHelper.getInstance().getActionListenerList()
                        ) {
                    if (item != null) {
                        item.onCancelSuccess(order);
                    }
                }
                showDialogSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retrying calls doSubmit again, which shows progress again and resends the
                // cancel.
                doSubmit();
            }
        });
    }

    private void showDialogSuccess() {
        BaseActivity activity = orderCancelView.getBaseActivity();
        String content = activity.getString(R.string.content_order_cancel_success);
        String left = activity.getString(R.string.title_order_action_again);
        String right = activity.getString(R.string.title_order_view);
        // The left button orders again and the right button views the order. Both dismiss the
        // dialog first and then finish with RESULT_OK.
        DialogHelper.getInstance().showTwoButton(activity, content, left, right, false, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                // doAgain runs before finishResultOK, while the activity is still open.
                OrderHelper.getInstance().doAgain(activity, order);
                finishResultOK();
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                finishResultOK();
            }
        });
    }

    private void finishResultOK() {
        BaseActivity activity = orderCancelView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returns the updated order as JSON under the same "Bundle"/"Order" keys that initData
        // reads, so the caller can parse it the same way.
        bundle.putString("Order", JSON.toJSONString(order));
        intent.putExtra("Bundle", bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
