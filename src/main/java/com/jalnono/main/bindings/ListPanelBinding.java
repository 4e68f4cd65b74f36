/*
 * Abstract binding base for a panel with a title, a subtitle, two lists, a footer and an action
 * button, each kept as a public field. The body layout is accepted but not stored.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomButtom;

public abstract class ListPanelBinding extends ViewDataBinding {
    /**
     * Assigned from the constructor's footerView argument, which the subclass fills from slot 4.
     */
    public final TextView footerView;
    public final CustomButtom actionButton;
    public final ListView itemsList;
    public final ListView secondaryList;
    public final TextView titleView;
    public final TextView subtitleView;
    protected ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView footerView
        , ListView itemsList
        , TextView subtitleView
        , ListView secondaryList
        , TextView titleView
        , LinearLayout bodyView
        , CustomButtom actionButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerView = footerView;
        this.itemsList = itemsList;
        this.subtitleView = subtitleView;
        this.secondaryList = secondaryList;
        this.titleView = titleView;
        this.actionButton = actionButton;
    }
}
