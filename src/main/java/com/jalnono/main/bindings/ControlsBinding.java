/*
 * Base binding type for a layout of image buttons and containers that keeps four of its twelve
 * views as public fields.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomConstraintLayout;
import com.jalnono.eccore.customviews.CustomImageButton;

public abstract class ControlsBinding extends ViewDataBinding {

  public final CustomImageButton cameraButton;

  public final CustomImageButton audioButton;

  public final CustomImageButton endCallButton;

  public final CustomConstraintLayout publisherLayout;

  /**
   * The mapping is by parameter, not by name: firstButton becomes cameraButton, fourthButton
   * becomes audioButton, seventhButton becomes endCallButton and controlsLayout becomes
   * publisherLayout.
   */
  protected ControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageButton firstButton, CustomImageButton fourthButton,
      CustomImageButton secondButton, CustomImageButton seventhButton,
      CustomImageButton thirdButton, LinearLayout toolbar,
      CustomConstraintLayout controlsLayout, RelativeLayout rowLayout,
      ImageButton shareButton, ImageButton sortButton, TextView subtitle,
      RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraButton = firstButton;
    this.audioButton = fourthButton;
    this.endCallButton = seventhButton;
    this.publisherLayout = controlsLayout;
  }
}
