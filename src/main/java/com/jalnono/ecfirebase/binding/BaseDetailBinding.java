/*
 * Declares typed view references for a detail layout: a header with title, subtitle, avatar and
 * cover image, two dividers, a content layout, and a footer with logo, name, date, badge and count
 * views. A subclass finds the views and passes them to the protected constructor. That constructor
 * hands the component, root and local field count to ViewDataBinding, then stores each view in a
 * final public field, so callers read views directly instead of looking them up.
 */
package com.jalnono.ecfirebase.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomImageView;

public abstract class BaseDetailBinding extends ViewDataBinding {
  public final LinearLayout headerContainer;

  public final TextView titleText;

  public final TextView subtitleText;

  public final View dividerTop;

  public final View dividerBottom;

  public final CustomImageView avatarImage;

  public final CustomImageView coverImage;

  public final RelativeLayout contentLayout;

  public final ImageView badgeImage;

  public final CustomImageView logoImage;

  public final TextView nameText;

  public final TextView dateText;

  public final LinearLayout footerLayout;

  public final TextView countText;

  protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerContainer, TextView titleText, TextView subtitleText, View dividerTop,
      View dividerBottom, CustomImageView avatarImage, CustomImageView coverImage,
      RelativeLayout contentLayout, LinearLayout prominentDividerLayout, ImageView badgeImage,
      CustomImageView logoImage, TextView nameText, TextView dateText, LinearLayout footerLayout,
      LinearLayout prominentFooterLayout, TextView prominentCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContainer = headerContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.badgeImage = badgeImage;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.dateText = dateText;
    this.footerLayout = footerLayout;
    // countText is filled from the last constructor argument, prominentCountText, so callers must
    // pass the count view in that position.
    this.countText = prominentCountText;
  }
}
