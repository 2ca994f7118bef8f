/*
 * Sets up a WebView with JavaScript, DOM and database storage, geolocation and file access. It
 * turns page-start, page-finish, title, progress and load-error callbacks into Notification
 * objects whose Param carries a JSONObject under KEY_DATA, and hands them to a single
 * OnActionListener. WebClient keeps tel:, sms: and non-web links out of the page, sending them to
 * SystemHelper or to an ACTION_VIEW intent. ChromeClient asks the user in a dialog before granting
 * geolocation and lets the listener handle file choosing. Notifications are dropped while no
 * listener is set, and loadUrl(String) always attaches the headers from NetRequest.getHeader().
 */
package com.fenvemex.patient.module.web.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.net.NetRequest;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.web.model.Notification;
import com.fenvemex.patient.module.web.model.Param;
import com.fenvemex.patient.utils.SystemHelper;

import java.util.TimerTask;

import org.json.JSONObject;

public class MobileWebView extends WebView implements BaseData {

    private static final boolean isDebug = false;
    /**
     * 通知名称：显示进度条
     */
    public static final String NOTIFICATION_SHOW_PROGRESS = "NOTIFICATION_SHOW_PROGRESS";

    /**
     * 通知名称：关闭进度条
     */
    public static final String NOTIFICATION_DISMISS_PROGRESS = "NOTIFICATION_DISMISS_PROGRESS";

    /**
     * 通知名称：标题栏事件
     */
    public static final String NOTIFICATION_TITLE_ACTION = "NOTIFICATION_TITLE_ACTION";

    /**
     * 通知名称：网络错误
     */
    public static final String NOTIFICATION_RECEIVED_ERROR = "NOTIFICATION_RECEIVED_ERROR";

    /**
     * 通知名称：页面开始
     */
    public static final String NOTIFICATION_PAGE_START = "NOTIFICATION_PAGE_START";

    /**
     * 通知名称：页面完毕
     */
    public static final String NOTIFICATION_PAGE_FINISH = "NOTIFICATION_PAGE_FINISH";


    /**
     * Key under which every notification built in this class stores its JSONObject payload;
     * Param.getString on this key returns that object's JSON text.
     */
    public static final String KEY_DATA = "data";

    /**
     * Created on the thread that constructs the view and bound to its Looper; it holds only the
     * delayed forced dismissal of the progress indicator, which showProgress clears on every
     * progress update.
     */
    private final Handler handler = new Handler();
    /**
     * Single receiver of notifications and file-chooser requests; while null, notifications are
     * skipped and file choosing falls back to the default WebChromeClient behaviour.
     */
    private OnActionListener onActionListener;

    public MobileWebView(Context context) {
        super(context);
        init();
    }

    public MobileWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from all three constructors so every instance gets the same settings and the two
     * client subclasses that route WebView callbacks into postNotification.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setAllowFileAccess(true);//设置可以访问文件
        //https页面中仅允许加载图片等被动的http资源
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setBlockNetworkImage(false);//不阻止加载网络图片
        setWebChromeClient(new ChromeClient());
        setWebViewClient(new WebClient());
    }

    @Override
    public void loadUrl(String url) {
        // The one-argument load is sent through the header-taking overload, so every string-URL
        // load made through this method carries NetRequest's headers.
        super.loadUrl(url, NetRequest.getHeader());
    }

    @Override
    public void reload() {
        super.reload();
    }

    /**
     * Replaces any earlier listener; passing null turns notification delivery and listener-driven
     * file choosing off.
     */
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * 发送一个通知。
     *
     * @param name  通知名称
     * @param param 通知参数
     */
    public void postNotification(String name, Param param) {
        // With no listener the Notification is never built, so posting does nothing; a null param
        // reaches the listener as an empty Param, because Notification.setParam substitutes one.
        if (onActionListener != null) {
            Notification notification = new Notification();
            notification.setName(name);
            notification.setParam(param);
            onActionListener.onReceiveNotification(notification);
        }
    }

    /**
     * 显示加载进度条
     *
     * @param newProgress 加载的百分比值
     */
    private void showProgress(int newProgress) {
        JSONObject data = new JSONObject();
        // JSONObject.put declares JSONException, which is swallowed here, so in that case the
        // payload is sent without the Progress entry.
        try {
            data.put("Progress", newProgress);
        } catch (Exception e) {
        }
        Param param = new Param();
        param.setParam(KEY_DATA, data);
        postNotification(NOTIFICATION_SHOW_PROGRESS, param);
        // Cancels any dismissal scheduled by an earlier update, so only the latest update above 90
        // keeps a five-second timer; for example 95 schedules one, then 98 cancels it and
        // schedules a new one.
        handler.removeCallbacksAndMessages(null);
        if (newProgress > 90) {//强制关闭指示器
            // TimerTask serves only as the Runnable here, so it runs on this handler's thread and
            // not on a java.util.Timer.
            handler.postDelayed(new TimerTask() {
                @Override
                public void run() {
                    dismissProgress();
                }
            }, 5000);
        }

        // At 100 both branches run: dismissal is posted at once, and again five seconds later
        // unless another progress update clears the handler first.
        if (newProgress >= 100) {//指示器完成
            dismissProgress();
        }
    }

    /**
     * 取消加载进度条
     */
    private void dismissProgress() {
        // Dismissal carries an empty JSONObject under KEY_DATA, so listeners reading the payload
        // still find the key.
        Param param = new Param();
        JSONObject data = new JSONObject();
        param.setParam(KEY_DATA, data);
        postNotification(NOTIFICATION_DISMISS_PROGRESS, param);
    }


    /**
     * WebViewClient 子类。
     */
    private class WebClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            LogUtil.i("onLoadResource url：" + url);
        }

        /**
         * Returning true stops the WebView from loading the URL. tel: and sms: links go to
         * SystemHelper only when the view's context is a BaseActivity; otherwise they fall through
         * to the isWebUrl check below.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.i("shouldOverrideUrlLoading title：" + view.getTitle() + " url：" + view.getUrl());
            if (url.startsWith("tel:")) {
                Context context = view.getContext();
                if (context instanceof BaseActivity) {
                    SystemHelper.getInstance().doDialPhone((BaseActivity) context, url);
                    return true;
                }
            }
            if (url.startsWith("sms:")) {
                Context context = view.getContext();
                if (context instanceof BaseActivity) {
                    SystemHelper.getInstance().doSendSMS((BaseActivity) context, url, null);
                    return true;
                }
            }
            // Any URL that BaseUtils.isWebUrl rejects goes to the system as an ACTION_VIEW intent.
            // If startActivity throws, for example when no app handles the scheme, the error is
            // ignored and the URL is still consumed, so the WebView never tries to load it.
            if (!BaseUtils.isWebUrl(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    Context context = view.getContext();
                    context.startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            } else {
                // The default WebViewClient returns false here, so web URLs load in this view.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        /**
         * 页面开始加载
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.i("onPageStarted title：" + view.getTitle() + " url：" + view.getUrl());
            // Page-start payload holds only Url, taken from the callback argument.
            JSONObject data = new JSONObject();
            try {
                data.put("Url", url);
            } catch (Exception e) {
            }
            Param param = new Param();
            param.setParam(KEY_DATA, data);
            postNotification(NOTIFICATION_PAGE_START, param);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.i("onPageFinished title：" + view.getTitle() + " url：" + view.getUrl());
            // Page-finish payload holds Title, read from the view at this moment, and Url, taken
            // from the callback argument.
            JSONObject data = new JSONObject();
            try {
                data.put("Title", view.getTitle());
                data.put("Url", url);
            } catch (Exception e) {
            }
            Param param = new Param();
            param.setParam(KEY_DATA, data);
            postNotification(NOTIFICATION_PAGE_FINISH, param);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error responses are only logged; no notification is posted for them.
            super.onReceivedHttpError(view, request, errorResponse);
            // 加载url资源错误回调
            LogUtil.e("onReceivedHttpError Encoding：" + errorResponse.getEncoding() + " MimeType：" + errorResponse.getMimeType() + " title：" + view.getTitle() + " url：" + view.getUrl());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.e("onReceivedSslError SslError：" + error.toString() + " title：" + view.getTitle() + " url：" + view.getUrl());
            // 证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Only this four-argument overload is overridden; its Url, Code and Description are what
         * listeners receive with NOTIFICATION_RECEIVED_ERROR.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e("onReceivedError errorCode：" + errorCode + " description：" + description + " failingUrl：" + failingUrl + " title：" + view.getTitle() + " url：" + view.getUrl());
            JSONObject data = new JSONObject();
            try {
                data.put("Url", failingUrl);
                data.put("Code", errorCode);
                data.put("Description", description);
            } catch (Exception e) {
            }
            Param param = new Param();
            param.setParam(KEY_DATA, data);
            postNotification(NOTIFICATION_RECEIVED_ERROR, param);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The prompt is answered through the dialog's buttons below, which call
            // callback.invoke with the chosen answer.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            LogUtil.i("onGeolocationPermissionsShowPrompt origin：" + origin);
            // The dialog cannot be dismissed by back or outside taps, so one of the two buttons
            // always answers the callback; the third argument false means the choice is not kept,
            // so the user is asked again on the next request.
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.tips_web_location, origin))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
            LogUtil.i("onGeolocationPermissionsHidePrompt");
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtil.i("onShowFileChooser filePathCallback：" + filePathCallback + " fileChooserParams：" + fileChooserParams);
            // With a listener, its return value is final; returning true tells WebView the
            // listener will later pass the result to filePathCallback.
            if (onActionListener != null) {
                return onActionListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.i("onReceivedTitle title：" + title + " url：" + view.getUrl());
            // Title payload pairs the received title with view.getUrl(), and is sent as
            // NOTIFICATION_TITLE_ACTION.
            JSONObject data = new JSONObject();
            try {
                data.put("Title", title);
                data.put("Url", view.getUrl());
            } catch (Exception e) {
            }
            Param param = new Param();
            param.setParam(KEY_DATA, data);
            postNotification(NOTIFICATION_TITLE_ACTION, param);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.i("onProgressChanged newProgress：" + newProgress + " title：" + view.getTitle() + " url：" + view.getUrl());
            // Every progress value, 0 to 100, is forwarded so showProgress can post it and manage
            // the dismissal timer.
            showProgress(newProgress);
        }
    }

    /**
     * Abstract with empty defaults, so a subclass overrides only the callbacks it needs.
     */
    public static abstract class OnActionListener {
        public void onReceiveNotification(Notification notification) {

        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning false tells WebView that no chooser is shown and filePathCallback will not
            // be called.
            return false;
        }
    }
}
