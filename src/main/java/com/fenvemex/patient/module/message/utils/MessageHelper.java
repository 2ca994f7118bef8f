/*
 * Process-wide singleton that tracks the unread message count and the listeners told of each
 * change, and binds a message into list rows and handles a tap on it. Every count change goes
 * through refreshCountUnread, which clamps at zero and then calls each registered listener with
 * the new value. Push arrivals reach the count through a handler on the main looper. doAction both
 * lowers the count and opens the screen for the message.
 */
package com.fenvemex.patient.module.message.utils;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.list.view.CouponListActivity;
import com.fenvemex.patient.module.message.MessageType;
import com.fenvemex.patient.module.message.interfaces.OnMessageListener;
import com.fenvemex.patient.module.message.model.Message;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.module.push.model.Push;
import com.fenvemex.patient.module.wallet.view.WalletActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：未读数目及其监听，消息列表的显示与点击
 */
public class MessageHelper implements BaseData {

    public static MessageHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * Created once, on the first getInstance call, through class initialization.
         */
        private static final MessageHelper instance = new MessageHelper();
    }

    /**
     * Listeners are called in the order they were added. A listener added twice is called twice,
     * and each removal drops one entry.
     */
    private final List<OnMessageListener> actionListenerList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    // 未读消息数
    private int countUnread;
    // 最近一次从服务端刷新消息数的时间
    private long lastUpdateTime;

    private MessageHelper() {
    }

    public void addActionListener(OnMessageListener listener) {
        actionListenerList.add(listener);
    }

    public void removeActionListener(OnMessageListener listener) {
        actionListenerList.remove(listener);
    }

    public void refreshLastUpdateTime(long millis) {
        lastUpdateTime = millis;
    }

    public void refreshCountUnread(int count) {
        // Negative counts become zero. For example, -3 is stored as 0.
        countUnread = Math.max(count, 0);
        notifyCountChange();
    }

    /**
     * 收到消息推送：未读数加一，推送可能不在主线程到达
     */
    public void onArrived(Push push) {
        // countUnread is read when the posted task runs, not when the push arrives, so two quick
        // pushes add two.
        handler.post(() -> refreshCountUnread(countUnread + 1));
    }

    private void notifyCountChange() {
        // Iterating a copy lets a listener add or remove listeners during its callback without
        // breaking the loop.
        for (OnMessageListener listener : new ArrayList<>(actionListenerList)) {
            if (listener != null) {
                listener.onCountChange(countUnread);
            }
        }
    }

    /**
     * 标题及按类型着色的标题背景
     */
    public void refreshTitle(BaseActivity activity, Message message, TextView tvTitle) {
        tvTitle.setText(message.getTitle());
        int color = MessageType.getInstance(message.getType()).colorBgTitle;
        // An existing background is tinted so its shape is kept; otherwise the view is filled with
        // the plain color.
        if (tvTitle.getBackground() != null) {
            ViewCompat.setBackgroundTintList(tvTitle, ColorStateList.valueOf(color));
        } else {
            tvTitle.setBackgroundColor(color);
        }
    }

    /**
     * 关联订单的消息显示"查看订单"
     */
    public void refreshOrder(BaseActivity activity, Message message, TextView tvOrder) {
        if (BaseUtils.isEmpty(message.getOrderId())) {
            tvOrder.setVisibility(View.GONE);
        } else {
            tvOrder.setVisibility(View.VISIBLE);
            tvOrder.setText(R.string.title_order_view);
        }
    }

    /**
     * 点击消息：未读的先计入已读，再按类型打开订单、优惠券或钱包
     */
    public void doAction(BaseActivity activity, Message message) {
        // The check on countUnread keeps the count from going below zero. The message's own unread
        // flag is not changed here.
        if (message.isUnread() && countUnread > 0) {
            refreshCountUnread(countUnread - 1);
        }
        String typeName = MessageType.getInstance(message.getType()).name();
        // An order id takes priority over the type. Other types only lower the count and open
        // nothing.
        if (!BaseUtils.isEmpty(message.getOrderId())) {
            OrderHelper.getInstance().doView(activity, message.getOrderId());
        } else if (typeName.startsWith("DISCOUNT")) {
            CouponListActivity.startActivity(activity);
        } else if (typeName.startsWith("ACCOUNT")) {
            WalletActivity.startActivity(activity);
        }
    }
}
