package com.fenvemex.patient.module.dispatch;

import com.base.utils.BaseUtils;

/**
 * Maps page keys to in-app screens. DEFAULT has no key and is returned when no other key matches.
 */
public enum DispatchPage {
    /**
     * @function 默认
     */
    DEFAULT(null),

    /**
     * @function 服务列表
     */
    SERVICE_LIST("SERVICELIST"),

    /**
     * @function 邀请返金
     */
    INVITE("INVITEREWARD"),

    /**
     * @function 填写邀请码
     */
    INVITE_CODE("WRITECODE");

    public final String key;

    DispatchPage(String key) {
        this.key = key;
    }

    /**
     * @function 获取类型实例
     * @param key 键
     * @return 类型实例
     */
    public static DispatchPage getInstance(String key) {
        // Scans in declaration order, and the first match wins.
        for(DispatchPage type : values()) {
            if(BaseUtils.equals(type.key, key)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
