/*
 * Declares the add-feed binding's view fields and the presenter slot that the subclass fills and
 * reads on clicks.
 */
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

public abstract class ActivityFeedMessageBindingBase extends ViewDataBinding {
  @NonNull
  public final CustomImageView btnAttachFile;

  @NonNull
  public final CustomImageView btnSend;

  @NonNull
  public final View userLine;

  @NonNull
  public final CustomImageView imgUser;

  @NonNull
  public final TextView lblUserName;

  @NonNull
  public final CustomEditText txtMessage;

  @NonNull
  public final ImageView imgViewForImage;

  @NonNull
  public final ImageView imgRotate;

  @NonNull
  public final LinearLayout inputBar;

  /**
   * Set only through setPresenter and read by the subclass's click callback. It is null until a
   * presenter is supplied.
   */
  protected PostImagePresenter presenter;

  /**
   * Receives thirteen views in the subclass's index order and stores nine of them, each under the
   * field it is assigned to here. The argument order must stay in step with the subclass's casts.
   */
  protected ActivityFeedMessageBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentLayout, CustomImageView attachButton,
      CustomImageView sendButton, View divider, LinearLayout emojiLayout, CustomImageView emojiButton,
      TextView titleText, ScrollView messageScroll, CustomEditText messageInput, ImageView avatarImage,
      ImageView statusIcon, LinearLayout inputBar, View bar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAttachFile = attachButton;
    this.btnSend = sendButton;
    this.userLine = divider;
    this.imgUser = emojiButton;
    this.lblUserName = titleText;
    this.txtMessage = messageInput;
    this.imgViewForImage = avatarImage;
    this.imgRotate = statusIcon;
    this.inputBar = inputBar;
  }

  /**
   * The subclass's version stores the presenter, marks bit 0x1 dirty and requests a rebind. A null
   * presenter makes later clicks do nothing.
   */
  public abstract void setPresenter(@Nullable PostImagePresenter presenter);
}
