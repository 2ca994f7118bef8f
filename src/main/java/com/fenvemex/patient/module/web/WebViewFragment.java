/*
 * Runs the page for WebViewActivity: loads the URL from its arguments into a MobileWebView, shows
 * a progress bar and an error panel, and answers page file pickers with MediaSelector. The web
 * view reports page events as named notifications that carry a JSON "data" parameter.
 * onReceiveNotification maps each name to progress, error or title handling, and title changes go
 * out through OnWebViewListener. initData reads the arguments and loadData loads the URL;
 * setListener needs the views bound in initView.
 */
package com.fenvemex.patient.module.web;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.media.MediaSelector;
import com.fenvemex.patient.BaseFragment;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.web.interfaces.OnWebViewListener;
import com.fenvemex.patient.module.web.model.Notification;
import com.fenvemex.patient.module.web.model.Param;
import com.fenvemex.patient.module.web.view.MobileWebView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class WebViewFragment extends BaseFragment {

    public static final String TAG = WebViewFragment.class.getName();

    @BindView(R.id.wv_content)
    MobileWebView wv_content;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    private String url, title;
    private boolean isLoadError;
    private View.OnClickListener errorActionListener;

    private OnWebViewListener onWebViewListener;
    
    public static WebViewFragment getInstance(FragmentManager fm) {
        WebViewFragment fragment = (WebViewFragment) fm.findFragmentByTag(TAG);
        return (fragment != null) ? fragment : new WebViewFragment();
    }

    public void setOnWebViewListener(OnWebViewListener onWebViewListener) {
        this.onWebViewListener = onWebViewListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy so that onBackPressed, which checks for null, no
        // longer touches the destroyed view.
        if(wv_content != null) {
            wv_content.removeAllViews();
            wv_content.destroy();
            wv_content = null;
        }
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.label_activity_web_view) + " - " + title;
    }

    @Override
    public void initData(Bundle bundle) {
        // With no arguments, url and title keep their previous values, yet the listener is still
        // told the title, which may be null.
        if(bundle != null) {
            url = bundle.getString("PreviewUrl");
            title = bundle.getString("PreviewTitle");
        }

        if(onWebViewListener != null) onWebViewListener.onRefreshTitle(title);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(WebViewFragment.this, view);
    }

    @Override
    public void loadData() {
        load(url);
    }

    @Override
    public void setListener() {
        // Retry action for the error panel: it reloads the current page and hides the panel at
        // once, and a new page-error notification would show it again.
        errorActionListener = view -> {
            wv_content.reload();
            dismissError();
        };

        wv_content.setOnActionListener(new MobileWebView.OnActionListener() {

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Only the first selected path goes back to the page, as a file Uri. A null or
                // empty result sends null, so the page learns nothing was chosen. Returning true
                // tells WebView that the app handles the chooser.
                MediaSelector.with(WebViewFragment.this.activity).start(new MediaSelector.Callback() {
                    @Override
                    public void onResult(List<String> mediaPaths) {
                        super.onResult(mediaPaths);
                        if(mediaPaths == null || mediaPaths.isEmpty()) {
                            filePathCallback.onReceiveValue(null);
                            return;
                        }
                        Uri uri = Uri.fromFile(new File(mediaPaths.get(0)));
                        filePathCallback.onReceiveValue(new Uri[]{uri});
                    }

                });
                return true;
            }

            @Override
            public void onReceiveNotification(Notification notification) {
                super.onReceiveNotification(notification);
                WebViewFragment.this.onReceiveNotification(notification);
            }
        });
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // Passes true, so the refresh loads the web view's current address rather than the URL
        // first opened.
        reload(true);
    }

    private void onReceiveNotification(Notification notification) {
        Param param = notification.getParam();
        if(param == null) return;

        JSONObject attribute;
        try {
            // The payload must be JSON under "data"; anything that cannot be parsed drops the
            // whole notification without notice.
            attribute = new JSONObject(param.getString("data"));
        } catch (Exception e) {
            return;
        }
        String name = notification.getName();
        LogUtil.i("Notification Name：" + name + " - " + attribute.toString());

        // Names not listed leave the type at -1, which matches no case below, so such
        // notifications are only logged. For example, NOTIFICATION_RECEIVED_ERROR maps to 4, sets
        // isLoadError and shows the error panel.
        int notificationType = -1;
        switch(name) {
            case "NOTIFICATION_SHOW_PROGRESS": notificationType = 0; break; //显示进度
            case "NOTIFICATION_DISMISS_PROGRESS": notificationType = 1; break; //消失进度
            case "NOTIFICATION_PAGE_START": notificationType = 2; break; //页面开始加载时调用
            case "NOTIFICATION_PAGE_FINISH": notificationType = 3; break; //页面加载完成时调用
            case "NOTIFICATION_RECEIVED_ERROR": notificationType = 4; break; //页面加载失败时调用
            case "NOTIFICATION_TITLE_ACTION": notificationType = 5; break; //处理标题
        }
        switch(notificationType) {
            case 0:
                doShowProgress(attribute.optInt("Progress"));
                break;
            case 1:
                doDismissProgress();
                break;
            case 2:
                isLoadError = false;
                refreshErrorTips();
                break;
            case 3:
                refreshTitle(attribute);
                break;
            case 4:
                isLoadError = true;
                refreshErrorTips();
                break;
            case 5:
                refreshTitle(attribute);
                break;
        }
    }

    private void refreshTitle(JSONObject param) {
        // optString yields an empty string when "Title" is missing, so the title bar is then
        // cleared rather than kept.
        title = param.optString("Title");
        if(onWebViewListener != null) onWebViewListener.onRefreshTitle(title);
    }

    public void load(String baseUrl) {
        LogUtil.i("Base url：" + baseUrl);
        if(BaseUtils.isEmpty(baseUrl)) return;
        if(!BaseUtils.isWebUrl(baseUrl)) baseUrl = "https://" + baseUrl;
        LogUtil.i("Load url：" + baseUrl);
        this.url = baseUrl;
        wv_content.loadUrl(baseUrl);
    }
    
    private void reload(boolean fromCurrentUrl) {
        if(!fromCurrentUrl) {
            wv_content.reload();
        } else {
            // Takes the address the web view currently shows, which may differ from url after
            // in-page navigation, and stores it back into url.
            this.url = wv_content.getUrl();
            LogUtil.i("Reload url：" + this.url);
            wv_content.loadUrl(this.url);
        }
    }

    private void doShowProgress(int progress) {
        progress_bar.setProgress(progress);
        progress_bar.setVisibility(View.VISIBLE);
    }

    private void doDismissProgress() {
        progress_bar.setVisibility(View.INVISIBLE);
    }

    private void refreshErrorTips() {
        if(isLoadError) {
            showError(0, " ", getString(R.string.title_web_view_received_error_action), errorActionListener);
        } else {
            dismissError();
        }
    }
    
    public boolean onBackPressed() {
        // Returns true when the web view stepped back in its history, telling the activity to
        // consume Back. It returns false once the history is empty or the view is destroyed.
        if(wv_content != null && wv_content.canGoBack()) {
            wv_content.goBack();
            return true;
        }

        return false;
    }

}
