/*
 * Binds and releases the web view and progress bar of WebViewFragment. The only constructor takes
 * a root view, the one passed to ButterKnife.bind in initView. unbind nulls both fields and throws
 * if repeated.
 */
package com.fenvemex.patient.module.web;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;
import com.fenvemex.patient.module.web.view.MobileWebView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout's view is missing or is not a MobileWebView.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", MobileWebView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_content = null;
    target.progress_bar = null;
  }
}
