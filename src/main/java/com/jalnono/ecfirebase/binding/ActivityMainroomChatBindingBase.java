/*
 * Declares the main room chat binding's view fields, which the subclass constructor fills once.
 */
package com.jalnono.ecfirebase.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityMainroomChatBindingBase extends ViewDataBinding {
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final EditText messageEdit;

  @NonNull
  public final RecyclerView messageRecycler;

  /**
   * Takes seven views in the subclass's cast order and stores six of them, keeping the chatlist
   * ListView in no field. The parameters must stay in step with the subclass's index order.
   */
  protected ActivityMainroomChatBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, View separator, ImageView attachIcon, ImageView emojiIcon,
      LinearLayout inputLayout, EditText messageEdit, ListView chatlist,
      RecyclerView messageRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separator = separator;
    this.attachIcon = attachIcon;
    this.emojiIcon = emojiIcon;
    this.inputLayout = inputLayout;
    this.messageEdit = messageEdit;
    this.messageRecycler = messageRecycler;
  }
}
