/*
 * Exposes a RelativeLayout container and the WebView inside it as public fields, set once by the
 * constructor.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

  public final RelativeLayout webViewContainer;

  public final WebView webView;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout webViewContainer, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewContainer = webViewContainer;
    this.webView = webView;
  }
}
