/*
 * Parses the server's truth values from text.
 */
package com.fenvemex.patient.utils;

/**
 * 布尔值工具：服务端以"Y"/"N"、"1"/"0"或"true"/"false"表示真假
 */
public class BooleanUtils {

    private BooleanUtils() {
    }

    /**
     * "Y"、"1"、"true"（不区分大小写）为真，其余（含null）为假
     */
    public static boolean parse(String value) {
        if (value == null) {
            return false;
        }
        // The text is trimmed first, so " y " and "TRUE" give true, while "yes" or "2" give false.
        String text = value.trim();
        return "Y".equalsIgnoreCase(text) || "1".equals(text) || "true".equalsIgnoreCase(text);
    }
}
