/*
 * Declares the main feed binding's view fields, which the subclass constructor fills once.
 */
package com.jalnono.ecfirebase.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomImageView;

public abstract class ActivityMainFeedBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ListView lvFeed;

  @NonNull
  public final CustomImageView imgPlaceholder;

  @NonNull
  public final RelativeLayout emptyFeedLayout;

  /**
   * Receives nine views in the subclass's cast order and keeps the container, the list, the
   * placeholder image and the empty-feed layout. Which argument feeds which field is fixed by
   * position, so reordering the parameters would silently change the fields.
   */
  protected ActivityMainFeedBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, View separator, ListView conversationList,
      CustomImageView avatarView, ImageView locationIcon, TextView emptyListText,
      RelativeLayout itemLayout, View partnerOnlineIcon, View myOnlineIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.lvFeed = conversationList;
    this.imgPlaceholder = avatarView;
    this.emptyFeedLayout = itemLayout;
  }
}
