/*
 * Abstract binding base for a layout made of a root RelativeLayout and a WebView, both kept as
 * public fields so callers can reach the views directly.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class OneToOneFragmentBinding extends ViewDataBinding {
    public final RelativeLayout rootView;
    public final WebView webView;
    protected OneToOneFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootView
        , WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.webView = webView;
    }
}
