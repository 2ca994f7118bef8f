/*
 * Sends app API calls through one shared OkHttp client and Retrofit instance, created once on the
 * first getInstance(). An interceptor adds client, version and sessionId headers to each outgoing
 * request, reading BaseInfo at send time, and the client is registered with ProgressManager for
 * progress listening. Callers make service proxies with create() and pass a resulting Call to
 * request(). request() stores a readable URL built by parseUrl, enqueues the call and maps the
 * JSON reply's code, msg and data into NetResponseInfo before calling onSuccess or onFailure on
 * the NetRequestCallBack.
 */
package com.base.utils.net;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.progressmanager.ProgressManager;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/***
 * 网络请求工具类
 */
public class NetRequest implements BaseData {
    /**
     * 默认超时时间（秒）
     */
    private static final int DEFAULT_TIME_OUT = 30;
    /**
     * 默认读取超时时间（秒）
     */
    private static final int DEFAULT_TIME_OUT_READ = 30;
    /**
     * 默认写入超时时间（秒）
     */
    private static final int DEFAULT_TIME_OUT_WRITE = 30;
    /**
     * 默认请求头字段，客户端操作系统名称
     */
    private static final String KEY_CLIENT = "client";
    /**
     * 默认请求头字段，客户端版本名称
     */
    private static final String KEY_VERSION = "version";
    /**
     * 默认请求头字段，登录验证
     */
    private static final String KEY_TOKEN = "sessionId";
    /**
     * 内部请求错误码
     */
    public static final int CODE_SYSTEM_ERROR = -10_000;
    /**
     * 网络接口请求成功返回码
     */
    private static final int CODE_SUCCESS = 0;
    /**
     * 缓存OkHttp实例，用于支持网络进度监听扩展
     */
    private final OkHttpClient okHttpClient;
    /**
     * 缓存Retrofit实例，用于网络请求一栈式框架
     */
    private final Retrofit retrofit;

    /**
     * The JVM initialises the holder class on first access, so the client and Retrofit are built
     * once, lazily, without explicit locking.
     */
    public static NetRequest getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 缓存OkHttp实例，用于支持网络进度监听扩展
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 默认请求头字段对应值
     */
    public static Map<String, String> getHeader() {
        //请求头字段对应值
        Map<String, String> headersMap = new HashMap<>();
        //客户端操作系统名称
        headersMap.put(KEY_CLIENT, "Android");
        //客户端版本名称
        if (BaseInfo.version_name != null) {
            // getHeader builds a new map on each call with the same keys the interceptor below
            // sets; version and token are left out while their BaseInfo values are null.
            headersMap.put(KEY_VERSION, BaseInfo.version_name);
        }
        //登录验证
        if (BaseInfo.token != null) {
            headersMap.put(KEY_TOKEN, BaseInfo.token);
        }
        return headersMap;
    }

    /**
     * 私有化构造函数，支持单例模式
     */
    private NetRequest() {
        //初始化OkHttp参数配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //默认连接超时超时时长
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        //默认读取超时时间（秒）
        builder.readTimeout(DEFAULT_TIME_OUT_READ, TimeUnit.SECONDS);
        //默认写入超时时间（秒）
        builder.writeTimeout(DEFAULT_TIME_OUT_WRITE, TimeUnit.SECONDS);
        //设置注入请求头字段拦截器
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any value of the same name already on the request, so these
                // defaults win over headers declared on a service method.
                Request.Builder requestBuilder = chain.request().newBuilder();
                //增加默认请求头字段
                requestBuilder.header(KEY_CLIENT, "Android");
                // BaseInfo is read on every request rather than captured once, so a new token or
                // version applies to calls sent after it changes.
                if (BaseInfo.version_name != null) {
                    requestBuilder.header(KEY_VERSION, BaseInfo.version_name);
                }
                if (BaseInfo.token != null) {
                    requestBuilder.header(KEY_TOKEN, BaseInfo.token);
                }
                return chain.proceed(requestBuilder.build());
            }
        });
        //支持网络进度监听扩展
        ProgressManager.getInstance().with(builder);
        // ProgressManager.with(builder) has to run before build(), because the client takes its
        // interceptors from the builder at that moment.
        okHttpClient = builder.build();
        //初始化Retrofit
        retrofit = new Retrofit.Builder()
                //设置OkHttp
                .client(okHttpClient)
                //设置接口基地址
                .baseUrl(URL_BASE)
                .build();
    }

    /**
     * 根据接口动态创建接口Java对象
     *
     * @param service 接口动态创建接口Java对象
     */
    public <T> T create(Class<T> service) {
        // Each proxy method returns a Call that runs on the shared okHttpClient and resolves its
        // path against URL_BASE.
        return retrofit.create(service);
    }

    /**
     * 网络发送请求
     *
     * @param apiCall  接口动态创建接口Call对象
     * @param callBack 请求结果回调
     */
    public void request(Call<ResponseBody> apiCall, final NetRequestCallBack callBack) {
        //请求信息
        final NetRequestInfo netRequestInfo = new NetRequestInfo();
        // apiCall.request() is read before sending, so the recorded URL holds only headers
        // declared on the service method, not the ones the interceptor adds later.
        parseUrl(netRequestInfo, apiCall.request());
        //返回信息
        final NetResponseInfo netResponseInfo = new NetResponseInfo();
        // enqueue runs the call asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread by default.
        apiCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("onFailure：" + netRequestInfo.getUrl());
                LogUtil.e("onFailure：" + t.getMessage());
                //判断网络请求失败是否为人为取消异步请求
                if (call.isCanceled()) return;
                netResponseInfo.setCode(CODE_SYSTEM_ERROR);
                netResponseInfo.setMessage(TIPS_NET_ERROR);
                if (callBack != null) {
                    callBack.onFailure(netRequestInfo, netResponseInfo);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                LogUtil.i("onResponse：" + response.toString());
                //判断请求是否成功
                boolean isSuccessful = response.isSuccessful();
                //响应数据
                ResponseBody responseBody = response.body();
                // A non-2xx status or a missing body is mapped to CODE_SYSTEM_ERROR with
                // TIPS_NET_ERROR. The server's error body is only logged, and an IOException while
                // reading it is ignored.
                if (!isSuccessful || responseBody == null) {
                    //网络请求失败的具体错误信息
                    LogUtil.e("onFailure：" + netRequestInfo.getUrl());
                    try {
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            LogUtil.e("onFailure：" + errorBody.string());
                        }
                    } catch (IOException e) {
                    }
                    netResponseInfo.setCode(CODE_SYSTEM_ERROR);
                    netResponseInfo.setMessage(TIPS_NET_ERROR);
                    if (callBack != null) {
                        callBack.onFailure(netRequestInfo, netResponseInfo);
                    }
                    return;
                }
                //响应结果，转字符串
                String resultString = null;
                try {
                    // string() reads and consumes the body, so it can be read only once; if
                    // reading fails, resultString stays null, the JSON parse cannot succeed and
                    // control goes to the catch.
                    resultString = responseBody.string();
                } catch (IOException e) {
                }
                try {
                    //结果对象
                    JSONObject resultObject = new JSONObject(resultString);
                    //返回结果设置
                    netResponseInfo.setResultObj(resultObject);
                    //错误码
                    int code = resultObject.optInt("code", CODE_SYSTEM_ERROR);
                    // optInt falls back to CODE_SYSTEM_ERROR when "code" is missing or not a
                    // number, so such a reply counts as a failure; only a code equal to
                    // CODE_SUCCESS (0) reaches onSuccess. dataObj is set only when "data" is an
                    // object, and dataArr only when it is an array. Example:
                    // {"code":0,"msg":"","data":[1]} calls onSuccess with message TIPS_NET_ERROR,
                    // dataArr set and dataObj null.
                    netResponseInfo.setCode(code);
                    //错误码对应错误消息
                    String message = resultObject.optString("msg", TIPS_NET_ERROR);
                    netResponseInfo.setMessage(BaseUtils.isEmpty(message) ? TIPS_NET_ERROR : message);
                    //数据对象
                    netResponseInfo.setDataObj(resultObject.optJSONObject("data"));
                    //数据数组
                    netResponseInfo.setDataArr(resultObject.optJSONArray("data"));
                    //判断请求是否成功
                    if (code == CODE_SUCCESS) {
                        //接口请求成功
                        LogUtil.i("onSuccess：" + netRequestInfo.getUrl());
                        LogUtil.i("onSuccess：" + resultString);
                        if (callBack != null) {
                            callBack.onSuccess(netRequestInfo, netResponseInfo);
                        }
                    } else {
                        //接口请求失败
                        LogUtil.e("onFailure：" + netRequestInfo.getUrl());
                        LogUtil.e("onFailure：" + netResponseInfo.getMessage());
                        LogUtil.e("onFailure：" + resultString);
                        if (callBack != null) {
                            callBack.onFailure(netRequestInfo, netResponseInfo);
                        }

                    }
                } catch (Exception e) {
                    //接口返回结果解析失败
                    LogUtil.e("onFailure：" + netRequestInfo.getUrl());
                    LogUtil.e("onFailure：" + netResponseInfo.getMessage());
                    LogUtil.e("onFailure：" + resultString);
                    // Any exception from the block above lands here, including a failed parse;
                    // code and message are reset, though resultObj may already hold the parsed
                    // object.
                    netResponseInfo.setCode(CODE_SYSTEM_ERROR);
                    netResponseInfo.setMessage(TIPS_NET_ERROR);
                    if (callBack != null) {
                        callBack.onFailure(netRequestInfo, netResponseInfo);
                    }
                }
            }
        });
    }

    /**
     * Retrofit无法直接提供url接口，提取url接口内容拼接
     */
    private void parseUrl(NetRequestInfo netRequestInfo, Request request) {
        //初始化请求地址
        StringBuilder urlBuilder = new StringBuilder(request.url().toString());
        //参数开始
        urlBuilder.append("?");
        //提取请求头部分
        Headers headers = request.headers();
        // The URL string is the request URL, then '?', then key=value& for each declared header
        // and each form field or multipart part, with the last character cut off at the end.
        // Example: POST .../login with no headers and form fields user=a and pwd=b gives
        // ".../login?user=a&pwd=b"; with no headers and no body, the trailing '?' is the character
        // removed, leaving ".../login". Values are appended as they are, without URL encoding.
        for (int i = 0; i < headers.size(); i++) {
            String key = headers.name(i);
            String value = headers.value(i);
            //拼接请求头参数
            urlBuilder.append(key).append("=").append(value);
            //参数连接符
            urlBuilder.append("&");
        }
        //提取请求内容部分
        RequestBody requestBody = request.body();
        // Only FormBody and MultipartBody add parameters; any other body type adds nothing to the
        // URL string.
        if (requestBody instanceof FormBody) {
            //拼接表单参数
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {
                String key = formBody.name(i);
                String value = formBody.value(i);
                //拼接表单参数
                urlBuilder.append(key).append("=").append(value);
                //参数连接符
                urlBuilder.append("&");
            }
        }
        if (requestBody instanceof MultipartBody) {
            //拼接表单参数
            MultipartBody multipartBody = (MultipartBody) requestBody;
            for (int i = 0; i < multipartBody.size(); i++) {
                String key = null;
                String value = null;
                // 取出参数分段
                MultipartBody.Part part = multipartBody.part(i);
                // 取出表单参数头
                Headers formHeaders = part.headers();
                // The first header of each part is read as its Content-Disposition, and the
                // non-greedy pattern takes the text inside the first name="...". For example,
                // form-data; name="filePathList"; filename="httpUpLoad.txt" gives filePathList. A
                // part without headers leaves key null, which is appended as the text "null".
                if (formHeaders != null) {
                    //Content-Disposition    form-data; name="filePathList"; filename="httpUpLoad.txt"
                    key = formHeaders.value(0);
                    // name="..."中间的内容，未匹配时保留整个头部值
                    Matcher matcher = Pattern.compile("name=\"(.+?)\"").matcher(key);
                    if (matcher.find()) {
                        key = matcher.group(1);
                    }
                }
                // 取出内容体
                RequestBody formRequestBody = part.body();
                MediaType formContentType = formRequestBody.contentType();
                String contentType = "";
                if (formContentType != null) {
                    contentType = formContentType.toString();
                }
                // Parts typed text/plain are written into an okio Buffer and read back as text in
                // the platform default charset; an IOException while writing is ignored, and
                // whatever reached the buffer is used.
                if (contentType.contains("text/plain")) {
                    Buffer buff = new Buffer();
                    try {
                        formRequestBody.writeTo(buff);
                    } catch (IOException e) {
                    }
                    value = buff.readString(Charset.defaultCharset());
                } else {
                    //Content-Disposition    form-data; name="filePathList"; filename="httpUpLoad.txt"
                    if (formHeaders != null) {
                        // Other parts show their file name instead of their bytes: the
                        // filename="..." value, URL-decoded as UTF-8, so "a%20b.txt" becomes "a
                        // b.txt". Without a filename match, the whole header text is kept.
                        value = formHeaders.value(0);
                        // filename="..."中间的内容
                        Matcher matcher = Pattern.compile("filename=\"(.+?)\"").matcher(value);
                        if (matcher.find()) {
                            value = matcher.group(1);
                            //中文文件名字符解析
                            try {
                                value = URLDecoder.decode(value, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                        }
                    }
                }
                //拼接表单参数
                urlBuilder.append(key).append("=").append(value);
                //参数连接符
                urlBuilder.append("&");
            }
        }
        //截取最后一个参数分隔符
        String urlString = urlBuilder.substring(0, urlBuilder.length() - 1);
        //处理拼接好的url地址
        netRequestInfo.setUrl(urlString);
    }


    /***
     * 实例持有者
     */
    private static class InstanceHolder {
        private final static NetRequest instance = new NetRequest();
    }
}
