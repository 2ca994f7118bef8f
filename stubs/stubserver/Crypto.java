// Stand-in for the app server's side of the app's crypto (AESUtils, MD5Utils, RSAUtils), JDK only.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    // AESUtils.initVector
    private static final byte[] IV = {50, 55, 54, 53, 52, 51, 50, 49, 56, 39, 54, 53, 51, 35, 50, 49};
    private static final String RSA = "RSA/ECB/PKCS1Padding";

    private Crypto() {
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    static byte[] unb64(String s) {
        return Base64.getMimeDecoder().decode(s);
    }

    // AES/CBC, PKCS7 padding, key = the secret's bytes, fixed IV, Base64 text
    static String aesDecrypt(String text, String secret) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV));
        return new String(c.doFinal(unb64(text)), StandardCharsets.UTF_8);
    }

    static KeyPair rsaKeyPair() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        return g.generateKeyPair();
    }

    static String rsaEncrypt(String text, String publicKeyB64) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(unb64(publicKeyB64)));
        return b64(rsa(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
    }

    static String rsaDecrypt(String b64, Key privateKey) throws Exception {
        return new String(rsa(Cipher.DECRYPT_MODE, privateKey, unb64(b64)), StandardCharsets.UTF_8);
    }

    // 分段加解密：密文块 = 模长字节数，明文块 = 模长 - 11
    private static byte[] rsa(int mode, Key key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance(RSA);
        c.init(mode, key);
        int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        if (mode == Cipher.ENCRYPT_MODE) {
            block -= 11;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(c.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
