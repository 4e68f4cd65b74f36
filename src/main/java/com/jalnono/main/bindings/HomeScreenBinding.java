/*
 * Base binding type for a layout with two image buttons and a confirm button, exposed as
 * audioButton, cameraButton and joinButton; setPresenter is left to the subclass.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.customviews.CustomImageButton;
import com.jalnono.meet.homescreen.MeetHomeScreenPresenter;

public abstract class HomeScreenBinding extends ViewDataBinding {

  public final CustomImageButton audioButton;

  public final CustomImageButton cameraButton;

  public final CustomButtom joinButton;

  /**
   * leftButton becomes audioButton, rightButton becomes cameraButton and confirmButton becomes
   * joinButton.
   */
  protected HomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lineView, CustomImageButton leftButton, CustomImageButton rightButton,
      RelativeLayout controlsLayout, CustomButtom confirmButton, ImageView info) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioButton = leftButton;
    this.cameraButton = rightButton;
    this.joinButton = confirmButton;
  }

  public abstract void setPresenter(@Nullable MeetHomeScreenPresenter presenter);
}
