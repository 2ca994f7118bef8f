/*
 * Wraps Android Base64 with fixed flags.
 */
package com.fenvemex.patient.utils.encrypt;

import android.util.Base64;

/**
 * Base64编解码，编码结果不换行，便于放进表单字段
 */
public class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) throws Exception {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws Exception {
        // DEFAULT decoding also accepts text with line breaks, and malformed input throws
        // IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
