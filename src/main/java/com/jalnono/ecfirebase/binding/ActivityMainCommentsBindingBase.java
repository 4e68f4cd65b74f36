/*
 * Declares the comments binding's view fields, which the subclass constructor sets once.
 */
package com.jalnono.ecfirebase.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.customviews.CustomImageView;

public abstract class ActivityMainCommentsBindingBase extends ViewDataBinding {
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final CustomImageView btnSendComment;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final ImageView imgUser;

  /**
   * Receives seven views in the subclass's cast order and keeps five as public fields, leaving out
   * the gradient view and the separator. Swapping arguments of the same type would compile and
   * bind the wrong view without any error.
   */
  protected ActivityMainCommentsBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout topLayout, CustomImageView coverImage, View gradientView,
      RelativeLayout bottomLayout, RecyclerView commentList, View separator, ImageView sendIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.btnSendComment = coverImage;
    this.bottomLayout = bottomLayout;
    this.rvComments = commentList;
    this.imgUser = sendIcon;
  }
}
