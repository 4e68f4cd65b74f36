/*
 * Base binding type for a content screen layout that exposes twelve of its views as public final
 * fields. Callers pass every view the layout defines to the constructor, which keeps a subset
 * under names that differ from the parameter names.
 */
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

public abstract class ContentBinding extends ViewDataBinding {
  public final TextView languageTextFirst;

  public final TextView languageTextSecond;

  public final ProgressBar progressBar;

  public final ImageView logoImage;

  public final ImageView cardImage;

  public final RelativeLayout contentContainer;

  public final MenuRowLayout menuRow;

  public final RelativeLayout detailsContainer;

  public final ScrollView scrollView;

  public final ImageView closeImage;

  public final LinearLayout footerLayout;

  public final ImageView iconImage;

  protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appBar, TextView copyrightText, TextView descriptionText,
      ProgressBar loading, ImageView logoImage, TextView maskType, TextView maskText,
      ImageView pictureImage, RelativeLayout progressBarContainer, MenuRowLayout resendButton,
      RelativeLayout resendLayout, ScrollView scrollView, ImageView toolbarClose,
      LinearLayout toolbarContainer, TextView toolbarTitle, RelativeLayout toolbarWrapper,
      ImageView toolbarRightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageTextFirst = copyrightText;
    this.languageTextSecond = descriptionText;
    this.progressBar = loading;
    this.logoImage = logoImage;
    this.cardImage = pictureImage;
    this.contentContainer = progressBarContainer;
    this.menuRow = resendButton;
    this.detailsContainer = resendLayout;
    this.scrollView = scrollView;
    this.closeImage = toolbarClose;
    this.footerLayout = toolbarContainer;
    this.iconImage = toolbarRightIcon;
  }
}
