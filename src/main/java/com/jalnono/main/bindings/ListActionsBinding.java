/*
 * Abstract binding base for a list layout with header buttons, a toolbar binding and a root
 * RelativeLayout. It accepts every header view but keeps only the list, the toolbar binding and
 * the root as public fields.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ListActionsBinding extends ViewDataBinding {
    public final ListView itemList;
    /**
     * May be null: the subclass passes null when slot 1 is missing.
     */
    public final CardBinding toolbarBinding;
    public final RelativeLayout rootView;
    protected ListActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , Button headerButton
        , Button headerLeftButton
        , Button headerRightButton
        , Button headerUnique
        , ListView itemList
        , CardBinding toolbarBinding
        , RelativeLayout rootView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.toolbarBinding = toolbarBinding;
        this.rootView = rootView;
    }
}
