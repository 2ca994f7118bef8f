/*
 * Singleton that post-processes network replies. Its one method decrypts the RSA-encrypted data
 * field with a given private key and stores the parsed JSON back in the reply.
 */
package com.fenvemex.patient.utils.net;

import com.base.utils.LogUtil;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.utils.encrypt.RSAUtils;

import org.json.JSONObject;

/**
 * 网络结果处理
 */
public class NetHelper {

    public static NetHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Class initialization builds the instance on the first getInstance call, once and
     * thread-safely.
     */
    private static class InstanceHolder {
        private static final NetHelper instance = new NetHelper();
    }

    private NetHelper() {
    }

    /**
     * 登录结果的data是用本地公钥加密的Base64文本，用本地私钥解密后写回dataObj
     */
    public void decryptRSA(NetResponseInfo responseInfo, String privateKey) {
        JSONObject resultObj = responseInfo.getResultObj();
        if (resultObj == null) {
            return;
        }
        try {
            String data = RSAUtils.decryptByPrivateKey(resultObj.optString("data"), privateKey);
            responseInfo.setDataObj(new JSONObject(data));
        } catch (Exception e) {
            LogUtil.e("decryptRSA：" + e.getMessage());
        }
    }
}
