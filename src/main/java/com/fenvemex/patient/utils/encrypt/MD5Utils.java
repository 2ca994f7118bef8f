package com.fenvemex.patient.utils.encrypt;

import com.base.BaseData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("unused")
public class MD5Utils implements BaseData {

    private static final String ALGORITHM = "MD5";

    public static String encrypt(String encrypt) {
        byte[] unencodedBytes = new byte[0];
        try {
            unencodedBytes = MessageDigest.getInstance(ALGORITHM).digest(encrypt.getBytes());
        } catch (NoSuchAlgorithmException ignored) {
        }
        StringBuilder hexString = new StringBuilder(2 * unencodedBytes.length);
        for (byte unencodedByte : unencodedBytes) {
            int bt = 0xFF & unencodedByte;
            if (bt < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(bt));
        }
        return hexString.toString();
    }

}
