/*
 * Maps message type codes to a category enum whose constants carry a background colour for the
 * title. getInstance looks up a code and falls back to DEFAULT.
 */
package com.fenvemex.patient.module.message;

import android.graphics.Color;

import com.base.utils.BaseUtils;

/**
 * 消息类型
 */
public enum MessageType {

    DEFAULT(null, Data.COLOR_DEFAULT),

    DISCOUNT_1("101", Data.COLOR_DISCOUNT),
    DISCOUNT_2("102", Data.COLOR_DISCOUNT),
    DISCOUNT_3("103", Data.COLOR_DISCOUNT),

    ORDER_1("201", Data.COLOR_ORDER),
    ORDER_2("202", Data.COLOR_ORDER),
    ORDER_3("203", Data.COLOR_ORDER),
    ORDER_4("204", Data.COLOR_ORDER),
    ORDER_5("205", Data.COLOR_ORDER),
    ORDER_6("206", Data.COLOR_ORDER),
    ORDER_7("207", Data.COLOR_ORDER),

    ACCOUNT_1("301", Data.COLOR_ACCOUNT),
    ACCOUNT_2("302", Data.COLOR_ACCOUNT),
    ACCOUNT_3("303", Data.COLOR_ACCOUNT),
    ACCOUNT_4("304", Data.COLOR_ACCOUNT),
    ACCOUNT_5("305", Data.COLOR_ACCOUNT),

    ;

    public final String key;
    public final int colorBgTitle;

    MessageType(String key, int colorBgTitle) {
        this.key = key;
        this.colorBgTitle = colorBgTitle;
    }

    /**
     * Scans values() in order. An unknown code such as "999" returns DEFAULT, and so does null,
     * whether or not BaseUtils.equals matches it with DEFAULT's null key.
     */
    public static MessageType getInstance(String key) {
        for (MessageType messageType : values()) {
            if (BaseUtils.equals(messageType.key, key)) {
                return messageType;
            }
        }
        return DEFAULT;
    }

    /**
     * The colours are parsed once, when a constant's constructor first uses this holder.
     */
    private interface Data {
        int COLOR_DEFAULT = Color.parseColor("#FF24B39B");
        int COLOR_DISCOUNT = Color.parseColor("#FFFE7ED1");
        int COLOR_ORDER = Color.parseColor("#FF60BFEE");
        int COLOR_ACCOUNT = Color.parseColor("#FFFEA44C");
    }

}
