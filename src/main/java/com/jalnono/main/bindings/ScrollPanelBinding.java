/*
 * Abstract binding base for a panel holding an action button, a title and a scrolling content
 * area, each stored in a public field named like its parameter.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomButtom;

public abstract class ScrollPanelBinding extends ViewDataBinding {
    public final CustomButtom actionButton;
    public final TextView titleView;
    public final ScrollView contentScroll;
    protected ScrollPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomButtom actionButton
        , TextView titleView
        , ScrollView contentScroll
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.contentScroll = contentScroll;
    }
}
