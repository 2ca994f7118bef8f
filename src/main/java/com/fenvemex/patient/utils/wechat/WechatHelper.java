/*
 * Wraps the WeChat open SDK for login and sharing through one lazily created singleton. getCode
 * sends an authorization request and keeps the caller's callback in the singleton, where
 * getWechatAuthCallback can read it back. Each share method builds a SendMessageToWX request with
 * a timestamped transaction, truncates text fields to fixed limits and sends it through a freshly
 * created IWXAPI. The URL-based overloads first download the image on a new thread, show progress
 * on the UI thread, and then call the Bitmap overload. Channel values go unchanged into the
 * request's scene.
 */
package com.fenvemex.patient.utils.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WechatHelper implements BaseData {

    /**
     * These values are copied as-is into req.scene, and the Channel annotation restricts share
     * parameters to them.
     */
    public static final int SHARE_CHANNEL_FRIEND = 0;//好友
    public static final int SHARE_CHANNEL_MOMENTS = 1;//朋友圈
    /**
     * Length caps in characters, applied by substring truncation before a message is built.
     */
    private static final int MAX_LENGTH_TITLE = 512;
    private static final int MAX_LENGTH_DESCRIPTION = 1024;
    private static final int MAX_LENGTH_URL = 10 * 1024;
    private static final int MAX_LENGTH_TEXT = 10 * 1024;
    /**
     * Width and height passed to formatPhotoUrl for the web-share thumbnail download.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Byte limit for the thumbnail, 65,536; shareWeb lowers compression quality until the
     * thumbnail fits within it.
     */
    private static final int MAX_LENGTH_THUMB = 64 * 1024;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Holds the last callback given to getCode. Each call overwrites it, and every user of the
     * singleton shares it.
     */
    private WechatAuthCallback wechatAuthCallback;

    private WechatHelper() {
    }

    public static WechatHelper getInstance() {
        // InstanceHolder is initialized on first access, so the instance is created lazily, and
        // the JVM runs that initialization only once.
        return InstanceHolder.instance;
    }

    public IWXAPI getApi(Context context) {
        // A new IWXAPI is created on every call rather than cached, and every send below goes
        // through this method.
        return WXAPIFactory.createWXAPI(context, APP_ID);
    }

    public void registerApp(Context context) {
        getApi(context).registerApp(APP_ID);
    }

    public void getCode(Context context, WechatAuthCallback wechatAuthCallback) {
        // The callback is stored before sendReq so it is already set when the request goes out;
        // getWechatAuthCallback returns it.
        this.wechatAuthCallback = wechatAuthCallback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        getApi(context).sendReq(req);
    }

    public WechatAuthCallback getWechatAuthCallback() {
        return wechatAuthCallback;
    }


    /**
     * 为该请求生成唯一的标识符，用于在微信回调中标识对应的请求.
     *
     * @param type 请求类型，为空表示根据时间戳生成唯一标识.
     * @return 返回唯一标识符.
     */
    private String getTransaction(String type) {
        // For example, type "img" at 1700000000000 ms gives "img_1700000000000", and a null type
        // gives only the millisecond count. Two requests of the same type in the same millisecond
        // get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + "_" + System.currentTimeMillis();
    }

    private static Bitmap decodeUrl(String url) throws IOException {
        // try-with-resources closes the network stream even if decoding throws; an IOException
        // from opening the URL propagates to the caller.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public void shareText(BaseActivity activity, String content, @Channel int channel) {
        // Null or empty content sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Content is capped at 10,240 characters first, so the description copied from it needs
        // only the smaller 1,024 cap. For example, a 2,000-character text is sent whole, but its
        // description keeps only the first 1,024 characters.
        if (content.length() > MAX_LENGTH_TEXT) {
            content = content.substring(0, MAX_LENGTH_TEXT);
        }
        String description = content;
        if (description.length() > MAX_LENGTH_DESCRIPTION) {
            description = description.substring(0, MAX_LENGTH_DESCRIPTION);
        }
        WXTextObject textObject = new WXTextObject(content);
        WXMediaMessage mediaMessage = new WXMediaMessage(textObject);
        mediaMessage.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getTransaction("text");
        req.message = mediaMessage;
        req.scene = channel;
        getApi(activity).sendReq(req);
    }

    public void sharePhoto(final BaseActivity activity, String imgUrl, @Channel int channel) {
        if (BaseUtils.isEmpty(imgUrl)) {
            return;
        }
        // Downloading cannot run on the main thread, so the work moves to a new thread and every
        // view call is posted back with runOnUiThread.
        new Thread(() -> {
            try {
                activity.runOnUiThread(activity::showProgress);
                Bitmap bitmap =
                        decodeUrl(imgUrl);
                sharePhoto(activity, bitmap, channel);
                activity.runOnUiThread(activity::dismissProgress);
            } catch (Exception e) {
                activity.runOnUiThread(() -> {
                    activity.dismissProgress();
                    DialogHelper.getInstance()
                            .showOneButtonDefault(activity,
                                    activity.getString(R.string.tips_share_fail), true);
                });
            }
        }).start();
    }

    public void sharePhoto(BaseActivity activity, Bitmap bitmap, @Channel int channel) {
        // The bitmap is handed to WXImageObject as is, with no size check or recompression.
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage(imageObject);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getTransaction("img");
        req.message = mediaMessage;
        req.scene = channel;
        getApi(activity).sendReq(req);
    }

    public void sharePhoto(BaseActivity activity, File file, @Channel int channel) {
        final WXImageObject imageObject = new WXImageObject();
        // Only the absolute path is set on the image object, not image bytes.
        imageObject.setImagePath(file.getAbsolutePath());
        WXMediaMessage mediaMessage = new WXMediaMessage(imageObject);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getTransaction("img");
        req.message = mediaMessage;
        req.scene = channel;
        getApi(activity).sendReq(req);
    }

    public void shareWeb(final BaseActivity activity, String title,
                         String description, final String url,
                         String imgUrl, @Channel int channel) {
        if (BaseUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try {
                activity.runOnUiThread(activity::showProgress);
                // With no image URL, the launcher icon becomes the thumbnail; otherwise
                // formatPhotoUrl builds a 150 by 150 URL, which is then downloaded.
                boolean noImgUrl = BaseUtils.isEmpty(imgUrl);
                Bitmap bitmap = noImgUrl ?
                        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher) :
                        decodeUrl(BaseUtils
                                .formatPhotoUrl(imgUrl, THUMB_SIZE, THUMB_SIZE));
                shareWeb(activity, title, description, url, bitmap, channel);
                activity.runOnUiThread(activity::dismissProgress);
            } catch (Exception e) {
                activity.runOnUiThread(() -> {
                    activity.dismissProgress();
                    DialogHelper.getInstance()
                            .showOneButtonDefault(activity,
                                    activity.getString(R.string.tips_share_fail), true);
                });
            }
        }).start();
    }

    public void shareWeb(BaseActivity activity, String title,
                         String description, String url,
                         Bitmap bitmap, @Channel int channel) {
        // Precondition: title and url are non-null, since their lengths are read directly.
        if (title.length() > MAX_LENGTH_TITLE) {
            title = title.substring(0, MAX_LENGTH_TITLE);
        }
        // An empty description falls back to the url, and the length cap below then applies to
        // that fallback too.
        if (BaseUtils.isEmpty(description)) {
            description = url;
        }
        if (description.length() > MAX_LENGTH_DESCRIPTION) {
            description = description.substring(0, MAX_LENGTH_DESCRIPTION);
        }
        if (url.length() > MAX_LENGTH_URL) {
            url = url.substring(0, MAX_LENGTH_URL);
        }
        WXWebpageObject webpage = new WXWebpageObject(url);
        WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        mediaMessage.title = title;
        mediaMessage.description = description;
        int quality = 100;
        byte[] thumb = null;
        // Compresses at quality 100, then 90, and so on down to 10, until the bytes fit within
        // 65,536. For example, if 100 yields 90,000 bytes and 90 yields 60,000, the loop stops at
        // 90. Once quality reaches 0, the launcher icon is encoded instead.
        do {
            if (quality > 0) {
                thumb = BitmapUtils.bitmapToByteArray(bitmap, quality, false);
            } else {
                thumb = BitmapUtils.bitmapToByteArray(BitmapFactory
                        .decodeResource(activity.getResources(), R.mipmap.ic_launcher), true);
            }
            quality -= 10;
        } while (thumb.length > MAX_LENGTH_THUMB);
        // The caller's bitmap is recycled here, so it must not be used after this call; this
        // includes the bitmap decoded by the URL overload.
        bitmap.recycle();
        mediaMessage.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getTransaction("webPage");
        req.message = mediaMessage;
        req.scene = channel;
        getApi(activity).sendReq(req);
    }

    private static class InstanceHolder {

        private static final WechatHelper instance = new WechatHelper();
    }

    /**
     * Compile-time constraint limiting channel parameters to the two share constants.
     */
    @IntDef({SHARE_CHANNEL_FRIEND, SHARE_CHANNEL_MOMENTS})
    private @interface Channel {
    }
}
