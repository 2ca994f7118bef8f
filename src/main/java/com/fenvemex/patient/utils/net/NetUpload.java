/*
 * Uploads one local image file as a multipart POST through NetService.doUpload. A fixed JSON
 * parameter is AES-encrypted and sent with a timestamp and an MD5 signature computed over both
 * plus BaseInfo.secret. Upload progress reaches the caller through a ProgressManager listener
 * keyed by the request URL. On success, the response data is parsed into an MFile that carries the
 * original local path. The single shared instance keeps the latest Call in a field, so cancel acts
 * only on the most recently started upload.
 */
package com.fenvemex.patient.utils.net;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.utils.LogUtil;
import com.base.utils.net.NetRequest;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.utils.encrypt.AESUtils;
import com.fenvemex.patient.utils.encrypt.MD5Utils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 网络上传
 */
public class NetUpload implements BaseData {
    /**
     * Built once in the constructor from NetRequest; only doUpload is used by this class.
     */
    private final NetService netService;

    /**
     * Overwritten by each doUpload and cleared by cancel, so an earlier upload still running can
     * no longer be cancelled through this object.
     */
    private Call<ResponseBody> call;

    /**
     * Holder idiom: the instance is created on the first call, and JVM class initialisation
     * guarantees it is created once.
     */
    public static NetUpload getInstance() {
        return InstanceHolder.instance;
    }


    private static class InstanceHolder {
        private static final NetUpload instance = new NetUpload();
    }

    private NetUpload() {
        netService = NetRequest.getInstance().create(NetService.class);
    }

    /**
     * Wraps a plain string as a text/plain part so each signed field travels as its own multipart
     * entry.
     */
    private RequestBody createRequestBody(String str) {
        return RequestBody.create(MediaType.parse("text/plain"), str);
    }

    /**
     * 上传文件
     *
     * @param activity
     * @param path
     * @param callBack
     * @param failCallBack
     */
    public void doUpload(final BaseActivity activity, final String path, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        //扩展名
        int dotPos = path.lastIndexOf(".");
        // Stays "*" when there is no dot after the first character, e.g. "photo" gives -1 and
        // keeps "*", while "/sdcard/a.png" gives 9 and then "png".
        String extName = "*";
        if (dotPos > 0) {
            extName = path.substring(dotPos + 1);
        }

        File file = new File(path);

        Map<String, RequestBody> requestBodyMap = new HashMap<>();

        // The payload is the JSON {"key":"3001"}. put with a non-null name does not throw here, so
        // the catch is never reached in practice.
        JSONObject param = new JSONObject();
        try {
            param.put("key", "3001");
        } catch (Exception e) {

        }

        // The same ciphertext is sent as "parameters" and fed into the signature, so encryption
        // has to happen before signing.
        String parameter = AESUtils.encrypt(param.toString());
        requestBodyMap.put("parameters", createRequestBody(parameter));

        String time = String.valueOf(System.currentTimeMillis());
        requestBodyMap.put("time", createRequestBody(time));

        // MD5 of parameters + time + secret, concatenated with no separators; changing any piece
        // or its order changes the sign value.
        String sign = parameter + time + BaseInfo.secret;
        sign = MD5Utils.encrypt(sign);
        requestBodyMap.put("sign", createRequestBody(sign));

        requestBodyMap.put("encrypt", createRequestBody("1"));

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + extName), file);

        String fileName = file.getName();
        // UTF-8 URL encoding keeps non-ASCII or space characters out of the raw header, e.g. a
        // space becomes "+"; the fallback prefixes the current millisecond time to the name from
        // its first dot.
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (Exception e) {
            fileName = System.currentTimeMillis() + fileName.substring(fileName.indexOf("."));
        }
        // The server receives the file under the form field name "file".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, requestBody);

        // Builds the request without sending it; keeping it in the field makes cancel possible.
        call = netService.doUpload(requestBodyMap, part);

        // The listener is registered before the request is sent, so the first progress events are
        // not missed.
        ProgressManager.getInstance().addRequestListener(call.request().url().toString(), new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                //这里拿到进度的百分比,比如 1, 50 ,100
                LogUtil.i("upload onProgress: " + progressInfo.getPercent());
                if (callBack != null) {
                    // Forwards percentages such as 1, 50 and 100; the callback is optional, hence
                    // the null checks.
                    callBack.onLoading(progressInfo.getPercent());
                }
            }

            @Override
            public void onError(long id, Exception e) {
                // Only logged here; the failure reaches the caller through the NetRequest callback
                // path instead.
                LogUtil.e("upload onError: " + id + " " + e.toString());
                //网络访问出现异常,会调用此方法,拿到异常,和此次上传的id
            }
        });

        NetRequest.getInstance().request(call, new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo result) {
                //追加文件本地路径
                MFile mFile = JSON.parseObject(result.getDataObj().toString(), MFile.class);
                // Attaching the local path lets the caller match the server file record to the
                // image it picked.
                mFile.setLocalPath(path);
                result.setmFile(mFile);

                if (callBack != null) {
                    callBack.onSuccess(netRequestInfo, result);
                }
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo result) {
                // Runs the default failure handling first, then the caller's own handler.
                super.onFailure(netRequestInfo, result);
                if (callBack != null) {
                    callBack.onFailure(netRequestInfo, result);
                }
            }
        }, failCallBack));
    }

    /**
     * 取消请求
     */
    public void cancel() {
        LogUtil.e("upload cancel");
        // A second cancel, or a cancel with nothing started, finds null and does nothing.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Below 100 it formats the loading text, e.g. 50 gives the loading string filled with "50";
     * 100 or more gives the success text instead.
     */
    public String getLoadingTips(BaseActivity activity, int percent) {
        String msg = activity.getString(R.string.tips_upload_loading, String.valueOf(percent));
        if (percent >= 100) {
            msg = activity.getString(R.string.tips_upload_success);
        }
        return msg;
    }

}
