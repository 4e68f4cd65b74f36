/*
 * Abstract base for the main screen binding. Its constructor accepts buttons, cover and logo
 * images, title, type and venue texts and the root layout, passes the component, root and field
 * count to ViewDataBinding, and keeps only rootLayout as a public field.
 */
package com.jalnono.ecfirebase.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomImageView;

public abstract class BaseMainBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  protected BaseMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, CustomImageView coverImage, CustomImageView logoImage,
      ImageView optionsButton, RelativeLayout rootLayout, LinearLayout titleLayout,
      TextView titleText, TextView typeText, TextView venueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
