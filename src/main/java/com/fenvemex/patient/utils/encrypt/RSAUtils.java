/*
 * Generates RSA key pairs and encrypts or decrypts strings with them, splitting data into chunks
 * so input longer than one RSA block works. Encryption turns text into UTF-8 bytes, passes them
 * through doFinal in blocks, then encodes the result as Base64. Decryption runs the same path in
 * reverse.
 */
package com.fenvemex.patient.utils.encrypt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA工具：密钥为Base64文本（公钥X.509，私钥PKCS#8），RSA/ECB/PKCS1Padding分段加解密，密文为Base64
 */
public class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    private static final int KEY_SIZE = 1024;

    private RSAUtils() {
    }

    /**
     * 生成密钥对，用getPublicKey/getPrivateKey取出
     */
    public static Map<String, Object> genKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        generator.initialize(KEY_SIZE);
        KeyPair keyPair = generator.generateKeyPair();
        // The map is keyed by the PUBLIC_KEY and PRIVATE_KEY constants, which the two getters read
        // back; a map without those keys makes the getters throw when they call getEncoded on
        // null.
        Map<String, Object> keyMap = new HashMap<>(2);
        keyMap.put(PUBLIC_KEY, keyPair.getPublic());
        keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
        return keyMap;
    }

    public static String getPublicKey(Map<String, Object> keyMap) throws Exception {
        return Base64Utils.encode(((Key) keyMap.get(PUBLIC_KEY)).getEncoded());
    }

    public static String getPrivateKey(Map<String, Object> keyMap) throws Exception {
        return Base64Utils.encode(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
    }

    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        Key key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKey)));
        return Base64Utils.encode(doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decryptByPrivateKey(String data, String privateKey) throws Exception {
        Key key = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey)));
        return new String(doFinal(Cipher.DECRYPT_MODE, key, Base64Utils.decode(data)), StandardCharsets.UTF_8);
    }

    /**
     * 分段处理：密文块为模长字节数，明文块为模长减11（PKCS1填充）
     */
    private static byte[] doFinal(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, key);
        // The block size is the modulus length in bytes, rounded up: a 1024-bit key gives
        // (1024+7)/8 = 128, and encryption drops to 117 bytes per chunk to leave room for padding.
        int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        if (mode == Cipher.ENCRYPT_MODE) {
            block -= 11;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 300-byte plaintext splits into chunks of 117, 117 and 66, each becoming a 128-byte
        // block, for 384 bytes in total. Decryption then reads three 128-byte blocks, so the
        // ciphertext must be a whole number of blocks. Zero-length input skips the loop and
        // returns zero bytes.
        for (int offset = 0; offset < data.length; offset += block) {
            // Cipher returns to its initialised state after doFinal, so the same instance handles
            // every chunk.
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
