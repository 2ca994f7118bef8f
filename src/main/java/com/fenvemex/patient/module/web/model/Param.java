package com.fenvemex.patient.module.web.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数类
 */
public class Param {
    private final Map<String, Object> params = new HashMap<>();

    /**
     * 设置参数值
     *
     * @param key   键
     * @param value 值
     */
    public void setParam(String key, Object value) {
        params.put(key, value);
    }

    /**
     * 获取字符串参数值。
     *
     * @param key 键值
     * @return 字符串值
     */
    public String getString(String key) {
        if (params.containsKey(key)) {
            Object value = params.get(key);
            if (value == null) {
                return "";
            }
            return value.toString();
        }
        return "";
    }
}
