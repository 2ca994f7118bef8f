/*
 * Pairs each order-list tab index (key) with the status-group code for that tab (value), and
 * getInstance maps an index back to its type.
 */
package com.fenvemex.patient.module.order;

import com.base.utils.BaseUtils;

public enum OrderType {
    DEFAULT(-1, null),
    /**
     * ALL and DEFAULT carry no status-group code (null).
     */
    ALL(0, null),
    WAIT_PAY(1, "101"),
    ONGOING(2, "301"),
    COMPLETE(3, "401"),
    CANCEL(4, "501");

    public final int key;
    public final String value;

    OrderType(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns the type with this key. An unmatched index such as 5 yields DEFAULT (-1).
     */
    public static OrderType getInstance(int key) {
        for (OrderType item : values()
                ) {
            if (BaseUtils.equals(item.key, key)) {
                return item;
            }
        }
        return DEFAULT;
    }

}
