/*
 * Base binding type for a details layout with a banner, a rating bar, a WebView for the
 * description, a list and several text views. Callers pass twenty views into the constructor,
 * which keeps fifteen of them as public final fields under new names.
 */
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

public abstract class DetailsBinding extends ViewDataBinding {

  public final ImageView bannerImage;

  public final RecyclerView buttonsRecycler;

  public final RelativeLayout headerLayout;

  public final SimpleRatingBar ratingBar;

  public final WebView descriptionView;

  public final LinearLayout descriptionContainer;

  public final CustomImageView sessionImage;

  public final ListView speakersList;

  public final TextView speakersTitleView;

  public final TextView roomView;

  public final TextView dateView;

  public final TextView titleView;

  public final RelativeLayout connectionBanner;

  public final TextView streamView;

  public final RelativeLayout bannerContainer;

  /**
   * Apart from headerLayout and ratingBar, each field takes a differently named parameter:
   * closeButton to bannerImage, recyclerView to buttonsRecycler, wvDescription to descriptionView,
   * contactLayout to descriptionContainer, pictureImage to sessionImage, list to speakersList,
   * pdfText to speakersTitleView, researchList to roomView, shareText to dateView, titleText to
   * titleView, topBar to connectionBanner, welcomeFooter to streamView and wrapperLayout to
   * bannerContainer.
   */
  protected DetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ImageView closeButton, TextView copyrightText,
      TextView descriptionText, RecyclerView recyclerView, TextView headerText,
      RelativeLayout headerLayout, SimpleRatingBar ratingBar, WebView wvDescription,
      LinearLayout contactLayout, CustomImageView pictureImage, ListView list, TextView pdfText,
      TextView researchList, TextView shareText, TextView titleText, RelativeLayout topBar,
      TextView welcomeFooter, TextView welcomeHeader, RelativeLayout wrapperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = closeButton;
    this.buttonsRecycler = recyclerView;
    this.headerLayout = headerLayout;
    this.ratingBar = ratingBar;
    this.descriptionView = wvDescription;
    this.descriptionContainer = contactLayout;
    this.sessionImage = pictureImage;
    this.speakersList = list;
    this.speakersTitleView = pdfText;
    this.roomView = researchList;
    this.dateView = shareText;
    this.titleView = titleText;
    this.connectionBanner = topBar;
    this.streamView = welcomeFooter;
    this.bannerContainer = wrapperLayout;
  }
}
