/*
 * Abstract binding base for a layout with a container, an image and a footer text. It forwards
 * only the component, root and field count to ViewDataBinding and keeps no view references.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomImageView;

public abstract class ImageHeaderBinding extends ViewDataBinding {
    protected ImageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout__
        , CustomImageView imageView
        , TextView footerText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
