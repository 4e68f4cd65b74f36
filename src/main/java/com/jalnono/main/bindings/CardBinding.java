/*
 * Looks up four child views of a card layout by ID and wraps the root RelativeLayout together with
 * the card image view. Callers pass an already inflated view to bind, then read getRoot and
 * noResultsImage.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.main.ViewIds2;

public final class CardBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view found under ViewIds2.cardImageView.
   */
  @NonNull
  public final CustomImageView noResultsImage;

  private CardBinding(@NonNull RelativeLayout rootView, @NonNull View blackMask,
      @NonNull CustomImageView cardImageView, @NonNull ImageView CardLogoImageView,
      @NonNull TextView cardTitleTextView) {
    this.rootView = rootView;
    this.noResultsImage = cardImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the block it holds the ID of the view
    // that was missing.
    int id;
    missingId: {
      id = ViewIds2.blackMask;
      View blackMask = rootView.findViewById(id);
      if (blackMask == null) {
        break missingId;
      }

      id = ViewIds2.cardImageView;
      CustomImageView cardImageView = rootView.findViewById(id);
      if (cardImageView == null) {
        break missingId;
      }

      id = ViewIds2.cardLogoImageView;
      ImageView CardLogoImageView = rootView.findViewById(id);
      if (CardLogoImageView == null) {
        break missingId;
      }

      id = ViewIds2.cardTitleTextView;
      TextView cardTitleTextView = rootView.findViewById(id);
      if (cardTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout; execution reaches
      // this point only when all four views were found.
      return new CardBinding((RelativeLayout) rootView, blackMask, cardImageView, CardLogoImageView,
          cardTitleTextView);
    }
    // Example: if findViewById(ViewIds2.cardTitleTextView) returns null, id still holds that
    // value, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
