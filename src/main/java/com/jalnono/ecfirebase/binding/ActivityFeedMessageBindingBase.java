package com.jalnono.ecfirebase.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomEditText;
import com.jalnono.eccore.customviews.CustomImageView;

import app.feed.presenter.PostImagePresenter;

/**
 * Exposes nine views and the presenter variable. The remaining constructor arguments are accepted
 * but not stored.
 */
public abstract class ActivityFeedMessageBindingBase extends ViewDataBinding {
  @NonNull
  public final CustomImageView attachButton;

  @NonNull
  public final CustomImageView sendButton;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomImageView emojiButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomEditText messageInput;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout inputBar;

  /**
   * Assigned only through setPresenter and may be null. Click handling checks for null before
   * using it.
   */
  protected PostImagePresenter presenter;

  /**
   * Parameter order must match the casts in ActivityFeedMessageBinding. Reordering it changes
   * which view each field holds.
   */
  protected ActivityFeedMessageBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentLayout, CustomImageView attachButton,
      CustomImageView sendButton, View divider, LinearLayout emojiLayout, CustomImageView emojiButton,
      TextView titleText, ScrollView messageScroll, CustomEditText messageInput, ImageView avatarImage,
      ImageView statusIcon, LinearLayout inputBar, View bar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachButton = attachButton;
    this.sendButton = sendButton;
    this.divider = divider;
    this.emojiButton = emojiButton;
    this.titleText = titleText;
    this.messageInput = messageInput;
    this.avatarImage = avatarImage;
    this.statusIcon = statusIcon;
    this.inputBar = inputBar;
  }

  public abstract void setPresenter(@Nullable PostImagePresenter presenter);
}
