/*
 * Abstract data binding base for a layout with a header LinearLayout, header buttons, a ListView
 * and a toolbar. The constructor takes every one of those views but keeps only the header layout
 * and the list as public fields.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonListBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final ListView itemList;
    protected ButtonListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , Button headerButton
        , Button headerLeftButton
        , Button headerRightButton
        , Button headerUnique
        , ListView itemList
        , LinearLayout toolbar
        , CardBinding toolbarBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.itemList = itemList;
    }
}
