/*
 * Maps a push's type tag to a constant: the tag "101" yields MESSAGE.
 */
package com.fenvemex.patient.module.push;

import com.base.utils.BaseUtils;

public enum PushType {
    DEFAULT(null),
    MESSAGE("101");

    public final String key;

    PushType(String tag) {
        this.key = tag;
    }

    /**
     * 推送枚举
     */
    public static PushType getInstance(String tag) {
        // Scans the constants in order, and any tag that matches none falls back to DEFAULT.
        for (PushType type : PushType.values()) {
            if (BaseUtils.equals(type.key, tag)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
