/*
 * Encrypts and decrypts strings with AES in CBC mode with block padding through Bouncy Castle, and
 * carries the ciphertext as Base64 text. The two-argument methods check the key and throw on bad
 * input. The one-argument methods use BaseInfo.secret and return their input unchanged when the
 * secret or the data is empty, or when any step throws. Each call builds a new cipher, and all
 * calls use initVector.
 */
package com.fenvemex.patient.utils.encrypt;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;

import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

@SuppressWarnings("unused")
public class AESUtils implements BaseData {

    /**
     * 16 bytes, the AES block size that CBC requires for its vector.
     */
    private static final byte[] initVector = new byte[]{50, 55, 54, 53, 52, 51, 50, 49, 56, 39, 54, 53, 51, 35, 50, 49};

    private static byte[] cipherData(PaddedBufferedBlockCipher cipher, byte[] data) throws Exception {
        // getOutputSize gives an upper bound, and the real output is smaller when decryption
        // strips padding. Decrypting 32 bytes that held 20 plaintext bytes gives a 32-byte buffer
        // but an actual length of 20, so only that much is copied.
        int minSize = cipher.getOutputSize(data.length);
        byte[] outBuf = new byte[minSize];
        int length1 = cipher.processBytes(data, 0, data.length, outBuf, 0);
        int length2 = cipher.doFinal(outBuf, length1);
        int actualLength = length1 + length2;
        byte[] result = new byte[actualLength];
        System.arraycopy(outBuf, 0, result, 0, result.length);
        return result;
    }

    private static byte[] encrypt(byte[] plainBytes, byte[] secretKey, byte[] initVector) throws Exception {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
        cipher.init(true, new ParametersWithIV(new KeyParameter(secretKey), initVector));
        return cipherData(cipher, plainBytes);
    }

    private static byte[] decrypt(byte[] cipherBytes, byte[] secretKey, byte[] initVector) throws Exception {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
        cipher.init(false, new ParametersWithIV(new KeyParameter(secretKey), initVector));
        return cipherData(cipher, cipherBytes);
    }

    public static String encrypt(String plainText, String secretKey) throws Exception {
        if (secretKey == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        byte[] theSecretKey = secretKey.getBytes();
        // The length is counted in bytes of the platform default charset and must be 16, 24 or 32,
        // which selects AES-128, 192 or 256. A 16-character ASCII key passes, but non-ASCII
        // characters can take more than one byte each.
        if (theSecretKey.length != 32 && theSecretKey.length != 24 && theSecretKey.length != 16) {
            throw new IllegalArgumentException("Key length must be 128/192/256 bits!");
        }
        // Both this getBytes and the new String in decrypt use the default charset, so text
        // round-trips only if both sides share it.
        byte[] encryptBytes = encrypt(plainText.getBytes(), theSecretKey, initVector);
        return Base64Utils.encode(encryptBytes);
    }

    public static String decrypt(String encodeText, String secretKey) throws Exception {
        if (secretKey == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        byte[] theSecretKey = secretKey.getBytes();
        if (theSecretKey.length != 32 && theSecretKey.length != 24 && theSecretKey.length != 16) {
            throw new IllegalArgumentException("Key length must be 128/192/256 bits!");
        }
        // A wrong key or damaged data usually fails the padding check in doFinal, which throws out
        // of this method.
        byte[] encryptBytes = Base64Utils.decode(encodeText);
        byte[] decryptBytes = decrypt(encryptBytes, theSecretKey, initVector);
        return new String(decryptBytes);
    }

    public static String encrypt(String data) {
        if (!BaseUtils.isEmpty(BaseInfo.secret) && !BaseUtils.isEmpty(data)) {
            try {
                return encrypt(data, BaseInfo.secret);
            } catch (Exception e) {
                // On any failure the plaintext is returned as-is, so callers cannot tell from the
                // result whether it was encrypted.
                return data;
            }
        }
        return data;
    }

    public static String decrypt(String data) {
        if (!BaseUtils.isEmpty(BaseInfo.secret) && !BaseUtils.isEmpty(data)) {
            try {
                return decrypt(data, BaseInfo.secret);
            } catch (Exception e) {
                // On failure the input, still in encrypted form, is returned in place of
                // plaintext.
                return data;
            }
        }
        return data;
    }

}
