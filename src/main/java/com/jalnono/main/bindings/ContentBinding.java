package com.jalnono.main.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.MenuRowLayout;

/**
 * Holds the views of one content layout. Every field is set once in the constructor and never
 * reassigned.
 */
public abstract class ContentBinding extends ViewDataBinding {
  public final TextView copyrightText;

  public final TextView descriptionText;

  public final ProgressBar loading;

  public final ImageView logoImage;

  public final ImageView pictureImage;

  public final RelativeLayout progressBarContainer;

  public final MenuRowLayout resendButton;

  public final RelativeLayout resendLayout;

  public final ScrollView scrollView;

  public final ImageView toolbarClose;

  public final LinearLayout toolbarContainer;

  public final ImageView toolbarRightIcon;

  /**
   * Takes every view of the layout in a fixed order. appBar, maskType, maskText, toolbarTitle and
   * toolbarWrapper are taken only to keep that order and are not stored, so callers cannot reach
   * them. Subclasses must pass each view in exactly this position.
   */
  protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appBar, TextView copyrightText, TextView descriptionText,
      ProgressBar loading, ImageView logoImage, TextView maskType, TextView maskText,
      ImageView pictureImage, RelativeLayout progressBarContainer, MenuRowLayout resendButton,
      RelativeLayout resendLayout, ScrollView scrollView, ImageView toolbarClose,
      LinearLayout toolbarContainer, TextView toolbarTitle, RelativeLayout toolbarWrapper,
      ImageView toolbarRightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyrightText = copyrightText;
    this.descriptionText = descriptionText;
    this.loading = loading;
    this.logoImage = logoImage;
    this.pictureImage = pictureImage;
    this.progressBarContainer = progressBarContainer;
    this.resendButton = resendButton;
    this.resendLayout = resendLayout;
    this.scrollView = scrollView;
    this.toolbarClose = toolbarClose;
    this.toolbarContainer = toolbarContainer;
    this.toolbarRightIcon = toolbarRightIcon;
  }
}
