/*
 * Hashes a string's default-charset bytes with MD5 and returns the digest as 32 lowercase hex
 * characters, or an empty string if no MD5 provider exists.
 */
package com.fenvemex.patient.utils.encrypt;

import com.base.BaseData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("unused")
public class MD5Utils implements BaseData {

    private static final String ALGORITHM = "MD5";

    public static String encrypt(String text) {
        // Starts empty so that a missing algorithm gives "" instead of a null digest.
        byte[] digestBytes = new byte[0];
        try {
            digestBytes = MessageDigest.getInstance(ALGORITHM).digest(text.getBytes());
        } catch (NoSuchAlgorithmException ignored) {
        }
        StringBuilder hexString = new StringBuilder(2 * digestBytes.length);
        for (byte digestByte : digestBytes) {
            int bt = 0xFF & digestByte;
            // Integer.toHexString drops leading zeros, so 0x0A gives "a"; the padding keeps two
            // characters per byte.
            if (bt < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(bt));
        }
        return hexString.toString();
    }

}
