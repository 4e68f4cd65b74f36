/*
 * Declares the room chat binding's view fields, which the subclass constructor fills once through
 * super.
 */
package com.jalnono.ecfirebase.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityCvMainRoomChatBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView chatList;

  /**
   * Takes all twelve views in the subclass's argument order but stores only the header, back
   * button, footer, content layout and chat list. Swapping two arguments of the same type would
   * still compile yet bind the wrong view.
   */
  protected ActivityCvMainRoomChatBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, ImageView avatar, ImageView descriptionButton, TextView speaker,
      ImageView backButton, TextView listenersCount, TextView online, LinearLayout footerLayout,
      EditText inputMessage, RelativeLayout contentLayout, RecyclerView chatList, View gradientBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.chatList = chatList;
  }
}
