/*
 * Drives payment of an order. showPopPayChannel shows a bottom popup where the user picks WeChat
 * or Alipay, the confirm button fetches channel-specific pay parameters from the server, and
 * payWechat or payAlipay hands them to the matching SDK. Results reach the static listener list:
 * popup dismissal is sent from the popup callback, Alipay outcomes arrive through the handler, and
 * a success raises the isNeedCheckState flag, which callers read and reset. One lazily created
 * instance holds the handler and the flag, while the view cache and the listeners are static.
 */
package com.fenvemex.patient.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.base.BaseData;
import com.base.interfaces.OnPopActionListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.LogUtil;
import com.base.utils.PopWindowHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.interfaces.OnActivityLifecycleListener;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.utils.net.NetLoader;
import com.fenvemex.patient.utils.wechat.WechatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//支付调用

/**
 * 支付
 *
 */
public class PayHelper implements BaseData {
    /**
     * Holds one inflated pay-channel layout per activity so repeated calls reuse the same view; an
     * entry stays until cancel removes it.
     */
    private static final Map<BaseActivity, View> viewMap = new HashMap<>();
    private static final String CHANNEL_WECHAT = "WX";
    private static final String CHANNEL_ALIPAY = "ZFB";
    /**
     * Tags the message that carries the Alipay result to the handler; the handler ignores any
     * other what value.
     */
    private static final int ALIPAY_PAY_FLAG = 54321;
    /**
     * Shared by every caller; listeners are called in the order they were added, and null entries
     * are skipped at each broadcast.
     */
    private static final List<OnPayActionListener> listenerList = new ArrayList<>();

    /**
     * Raised by OnPayActionListener.onPaySuccess, cleared by resetNeedCheckState and again each
     * time the channel popup opens.
     */
    private boolean isNeedCheckState = false;

    /**
     * The Handler uses the Looper of the thread that first calls getInstance, so results posted
     * from the pay thread are handled on that thread. There the map is wrapped in an
     * AlipayPayResult and each listener is told of success or failure.
     */
    private final Handler handler = new Handler(msg -> {
        if (msg.what == ALIPAY_PAY_FLAG) {
            //支付结果
            AlipayPayResult payResult = new AlipayPayResult((Map<String, String>) msg.obj);
            LogUtil.i("Alipay Pay：" + payResult.toString());

            // Only the exact string "9000" counts as success; any other status, including a
            // missing one, goes to onPayFail with the SDK memo as the message.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            if (BaseUtils.equals("9000", resultStatus)) {
                // 支付成功
                for (OnPayActionListener listener : listenerList) {
                    if (listener != null) {
                        listener.onPaySuccess(payResult.getOrderId());
                    }
                }
            } else {
                // 支付失败
                for (OnPayActionListener listener : listenerList) {
                    if (listener != null) {
                        listener.onPayFail(payResult.getOrderId(), payResult.getMemo());
                    }
                }
            }
        }
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing here.
        return false;
    });


    /**
     * Runs once, when the holder class is first loaded, and empties the static list at that point.
     */
    private PayHelper() {
        listenerList.clear();
    }

    /**
     * The holder class is loaded, and the instance created, only on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final PayHelper instance = new PayHelper();
    }

    public static PayHelper getInstance() {
        return PayHelper.InstanceHolder.instance;
    }

    /**
     * Drops the cached popup view for this activity so the next showPopPayChannel inflates a new
     * one.
     */
    public void cancel(BaseActivity activity) {
        if (viewMap != null) {
            viewMap.remove(activity);
        }
    }

    /**
     * 注入Activity添加监听器
     */
    public OnPayActionListener getOnPayActionListener(final BaseActivity activity) {
        // The returned listener is not registered; the caller must pass it to addActionListener to
        // receive broadcasts. It keeps the base onPaySuccess, so a success still raises the check
        // flag.
        return new OnPayActionListener() {

            @Override
            public void onPopDismiss(String orderId) {
                super.onPopDismiss(orderId);
                // On popup dismissal it opens the main screen on the order tab, then asks
                // doViewOrder to show this order.
                MainActivity.startActivity(activity, R.id.navigation_order);
                doViewOrder(orderId);
            }

            @Override
            public void onPayFail(String orderId, String errMsg) {
                super.onPayFail(orderId, errMsg);
                activity.dismissProgress();
                // An empty message only hides the progress; a non-empty one is also shown in a
                // single-button dialog.
                if (!BaseUtils.isEmpty(errMsg)) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errMsg, false);
                }
            }

        };
    }

    //region 监听器相关

    public List<OnPayActionListener> getListenerList() {
        return listenerList;
    }

    public void addActionListener(OnPayActionListener listener) {
        listenerList.add(listener);
    }

    public void removeActionListener(OnPayActionListener listener) {
        listenerList.remove(listener);
    }

    //endregion

    /**
     * 检查订单是否支付成功
     */
    public boolean isNeedCheckState() {
        return isNeedCheckState;
    }

    /**
     * Package-private, so only code in this package, such as OnPayActionListener.onPaySuccess, can
     * raise the flag.
     */
    void setNeedCheckState() {
        this.isNeedCheckState = true;
    }

    public void resetNeedCheckState() {
        this.isNeedCheckState = false;
    }

    /**
     * 查看订单详情
     */
    public void doViewOrder(String orderId) {
        // Looks up a live MainActivity; if none is found, nothing happens and the order is not
        // shown.
        Activity activity = LocalActivityManager.getInstance().findActivity(MainActivity.class.getName());
        if (activity instanceof MainActivity) {
            OrderHelper.getInstance().doView((BaseActivity) activity, orderId);
        }

    }

    //region 选择支付渠道相关

    /**
     * 选择支付渠道
     */
    public void showPopPayChannel(final BaseActivity activity, final String orderId) {
        // The layout is inflated only on the first call for each activity; later calls rebind the
        // same views, replacing the click listener and resetting the selection.
        View contentView = viewMap.get(activity);
        if (contentView == null) {
            contentView = View.inflate(activity, R.layout.layout_pay, null);
            viewMap.put(activity, contentView);
        }

        final RadioButton rbWechat = contentView.findViewById(R.id.rb_wechat);
        final RadioButton rbAlipay = contentView.findViewById(R.id.rb_alipay);
        Button btnSure = contentView.findViewById(R.id.btn_action_bottom);
        btnSure.setText(R.string.sure);
        // WeChat is preselected every time the popup opens, so the last choice is not kept.
        rbWechat.setChecked(true);

        btnSure.setOnClickListener(view -> {
            // Anything other than Alipay being checked maps to WeChat; if neither radio is
            // checked, the channel is "WX".
            String payChannel = rbAlipay.isChecked() ? CHANNEL_ALIPAY : CHANNEL_WECHAT;
            getOrderPayInfo(activity, orderId, payChannel);
        });

        //目的只是为了Resumed触发，dismiss
        activity.setOnActivityLifecycleListener(new OnActivityLifecycleListener() {
            @Override
            public void onActivityResumed(BaseActivity activity) {
                super.onActivityResumed(activity);
                activity.dismissProgress();
                PopWindowHelper.getInstance().dismiss(activity);
            }
        });
        PopWindowHelper.getInstance().build(activity, contentView, true);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                // Each dismissal of the popup tells each non-null listener the order id the popup
                // was opened for.
                for (OnPayActionListener listener : listenerList) {
                    if (listener != null) {
                        listener.onPopDismiss(orderId);
                    }
                }
            }
        });
        //防止选支付渠道中返回时，用户主动返回
        resetNeedCheckState();
    }

    //endregion

    //region 数据请求相关
    private void getOrderPayInfo(final BaseActivity activity, final String orderId, final String channel) {
        // Progress is shown before the request; this method never hides it, which is left to
        // onPayFail or the resume hook.
        activity.showProgress();
        //获取支付信息
        NetLoader.getInstance().getOrderPayInfo(activity, orderId, channel,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                        // The channel decides which part of the response is used: WeChat reads the
                        // data object and Alipay the result object; any other channel does
                        // nothing.
                        switch (channel) {
                            case CHANNEL_WECHAT:
                                payWechat(activity, orderId, response.getDataObj());
                                break;
                            case CHANNEL_ALIPAY:
                                payAlipay(activity, orderId, response.getResultObj());
                                break;
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo request, NetResponseInfo response) {

                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // A retry repeats the same request with the same order and channel,
                        // showing progress again.
                        getOrderPayInfo(activity, orderId, channel);
                    }
                });
    }

    /**
     * 调用微信支付
     */
    private void payWechat(BaseActivity activity, String orderId, JSONObject data) {
        // Without a data object nothing is sent to the payment app.
        if (data == null) {
            return;
        }
        activity.showProgress(activity.getString(R.string.tips_pay_start_loading));
        IWXAPI api = WechatHelper.getInstance().getApi(activity);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        // Each field is copied from the server JSON by key; optString gives an empty string for a
        // missing key, so a missing field is sent empty rather than failing here.
        req.partnerId = data.optString("mch_id");
        req.prepayId = data.optString("prepay_id");
        req.nonceStr = data.optString("nonce_str");
        req.timeStamp = data.optString("timestamp");
        req.packageValue = data.optString("package");
        req.sign = data.optString("sign");
        req.extData = orderId;// optional
        //这儿开始启动微信app了
        api.sendReq(req);
    }

    /**
     * 调用支付宝支付
     */
    private void payAlipay(final BaseActivity activity, final String orderId, JSONObject data) {
        if (data == null) {
            return;
        }
        activity.showProgress(activity.getString(R.string.tips_pay_start_loading));

        Runnable payAlipay = () -> {
            PayTask alipay = new PayTask(activity);
            // The order string comes from the "data" field, with every double quote stripped
            // before it reaches the SDK.
            String orderInfo = data.optString("data").replaceAll("\"", "");
            LogUtil.i("payAlipay：" + orderInfo);

            // payV2 blocks until the Alipay flow ends, which is why this runs off the main thread;
            // true asks the SDK to show its loading view.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // Adds the order id under "OrderId", so AlipayPayResult can read it back and the
            // handler knows which order finished.
            result.put("OrderId", orderId);
            LogUtil.i("payAlipay：" + result.toString());

            Message msg = new Message();
            msg.what = ALIPAY_PAY_FLAG;
            msg.obj = result;
            // Hands the result to the handler's Looper thread, where the listeners are notified.
            handler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payAlipay);
        // Each payment gets its own new thread, so the blocking payV2 call never runs on the
        // calling thread.
        payThread.start();
    }
    //endregion

}
