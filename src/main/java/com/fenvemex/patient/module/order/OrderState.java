/*
 * Maps each server order-status code to the status text and two action buttons that the order
 * screens show. Each constant holds a status label resource, a left and a right action label
 * resource, and for each action one visibility for the list and one for the detail, given as
 * View.VISIBLE or View.GONE. getInstance turns the code string carried by an order into its
 * constant, and falls back to DEFAULT when nothing matches.
 */
package com.fenvemex.patient.module.order;

import android.view.View;

import com.base.utils.BaseUtils;
import com.fenvemex.patient.R;

public enum OrderState {
    /**
     * DEFAULT hides both actions everywhere and uses content_null for every label, so an
     * unrecognised code renders no buttons.
     */
    DEFAULT(null, R.string.content_null, R.string.content_null, View.GONE, View.GONE, R.string.content_null, View.GONE, View.GONE),
    WAIT_PAY("1001", R.string.content_order_state_wait_pay, R.string.title_order_action_cancel, View.VISIBLE, View.VISIBLE, R.string.title_order_action_pay, View.VISIBLE, View.VISIBLE),
    /**
     * VERIFY_1 and WAIT_SERVICE_1 to WAIT_SERVICE_3 show the cancel action only in the detail
     * view; the list hides it.
     */
    VERIFY_1("2001", R.string.content_order_state_verify_1, R.string.title_order_action_cancel, View.GONE, View.VISIBLE, R.string.content_null, View.GONE, View.GONE),
    VERIFY_2("2002", R.string.content_order_state_verify_2, R.string.title_order_action_again, View.VISIBLE, View.VISIBLE, R.string.content_null, View.GONE, View.GONE),

    WAIT_SERVICE_1("3001", R.string.content_order_state_wait_service_1, R.string.title_order_action_cancel, View.GONE, View.VISIBLE, R.string.content_null, View.GONE, View.GONE),
    WAIT_SERVICE_2("3002", R.string.content_order_state_wait_service_2, R.string.title_order_action_cancel, View.GONE, View.VISIBLE, R.string.content_null, View.GONE, View.GONE),
    WAIT_SERVICE_3("3003", R.string.content_order_state_wait_service_3, R.string.title_order_action_cancel, View.GONE, View.VISIBLE, R.string.content_null, View.GONE, View.GONE),
    WAIT_SERVICE_4("3004", R.string.content_order_state_wait_service_4, R.string.content_null, View.GONE, View.GONE, R.string.content_null, View.GONE, View.GONE),
    /**
     * WAIT_SERVICE_5 has no left action but shows the complete action in both the list and the
     * detail.
     */
    WAIT_SERVICE_5("3005", R.string.content_order_state_wait_service_5, R.string.content_null, View.GONE, View.GONE, R.string.title_order_action_complete, View.VISIBLE, View.VISIBLE),
    COMPLETE("4001", R.string.content_order_state_complete, R.string.title_order_action_again, View.VISIBLE, View.VISIBLE, R.string.title_order_action_rating, View.VISIBLE, View.VISIBLE),
    CANCEL_1("5001", R.string.content_order_state_cancel_1, R.string.title_order_action_again, View.VISIBLE, View.VISIBLE, R.string.content_null, View.GONE, View.GONE),
    CANCEL_2("5003", R.string.content_order_state_cancel_2, R.string.title_order_action_again, View.VISIBLE, View.VISIBLE, R.string.content_null, View.GONE, View.GONE),
    CANCEL_3("5002", R.string.content_order_state_cancel_3, R.string.title_order_action_again, View.VISIBLE, View.VISIBLE, R.string.content_null, View.GONE, View.GONE);

    /**
     * key is the status code string an order carries; value is the resource for the status text.
     */
    public final String key;
    public final int value;
    public final int left;
    /**
     * Each List/Detail pair lets one action appear on one screen and stay hidden on the other; for
     * example, VERIFY_1 cancel is GONE in the list and VISIBLE in the detail.
     */
    public final int leftVisibilityList;
    public final int leftVisibilityDetail;
    public final int right;
    public final int rightVisibilityList;
    public final int rightVisibilityDetail;

    OrderState(String key, int value,
               int left, int leftVisibilityList, int leftVisibilityDetail,
               int right, int rightVisibilityList, int rightVisibilityDetail) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.leftVisibilityList = leftVisibilityList;
        this.leftVisibilityDetail = leftVisibilityDetail;
        this.right = right;
        this.rightVisibilityList = rightVisibilityList;
        this.rightVisibilityDetail = rightVisibilityDetail;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose key matches. For
     * example, "4001" gives COMPLETE, with "again" on the left and "rating" on the right. When
     * nothing matches, the loop ends and DEFAULT is returned, never null.
     */
    public static OrderState getInstance(String key) {
        for (OrderState item : values()
                ) {
            if (BaseUtils.equals(item.key, key)) {
                return item;
            }
        }
        return DEFAULT;
    }
}
