package com.fenvemex.patient.module.dispatch;

import com.base.utils.BaseUtils;

/**
 * Maps a link type key to how its value is handled. EVENT is keyed "H5" and URL "OUTER".
 */
public enum DispatchType {
    /**
     * @function 默认
     */
    DEFAULT(null),

    /**
     * @function 内部页面
     */
    PAGE("APP"),

    /**
     * @function 事件
     */
    EVENT("H5"),

    /**
     * @function 网址链接
     */
    URL("OUTER");

    public final String key;

    DispatchType(String key) {
        this.key = key;
    }

    /**
     * @function 获取类型实例
     * @param key 键
     * @return 类型实例
     */
    public static DispatchType getInstance(String key) {
        // Any key that matches no constant yields DEFAULT.
        for(DispatchType type : values()) {
            if(BaseUtils.equals(type.key, key)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
