package com.jalnono.main.bindings;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.customviews.SimpleRatingBar;

/**
 * Holds the views of a details layout. The fields are assigned once and never change.
 */
public abstract class DetailsBinding extends ViewDataBinding {

  public final ImageView closeButton;

  public final RecyclerView recyclerView;

  public final RelativeLayout headerLayout;

  public final SimpleRatingBar ratingBar;

  public final WebView wvDescription;

  public final LinearLayout contactLayout;

  public final CustomImageView pictureImage;

  public final ListView list;

  public final TextView pdfText;

  public final TextView researchList;

  public final TextView shareText;

  public final TextView titleText;

  public final RelativeLayout topBar;

  public final TextView welcomeFooter;

  public final RelativeLayout wrapperLayout;

  protected DetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ImageView closeButton, TextView copyrightText,
      TextView descriptionText, RecyclerView recyclerView, TextView headerText,
      RelativeLayout headerLayout, SimpleRatingBar ratingBar, WebView wvDescription,
      LinearLayout contactLayout, CustomImageView pictureImage, ListView list, TextView pdfText,
      TextView researchList, TextView shareText, TextView titleText, RelativeLayout topBar,
      TextView welcomeFooter, TextView welcomeHeader, RelativeLayout wrapperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.ratingBar = ratingBar;
    this.wvDescription = wvDescription;
    this.contactLayout = contactLayout;
    this.pictureImage = pictureImage;
    this.list = list;
    this.pdfText = pdfText;
    this.researchList = researchList;
    this.shareText = shareText;
    this.titleText = titleText;
    this.topBar = topBar;
    this.welcomeFooter = welcomeFooter;
    this.wrapperLayout = wrapperLayout;
  }
}
