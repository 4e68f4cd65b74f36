/*
 * Binding for the add-feed layout that routes clicks on the send button to a PostImagePresenter.
 * The constructor maps the views, creates one ClickListener with source id 1 and invalidates.
 * executeBindings then installs that listener on the send button. The presenter can be set at any
 * time through setPresenter or setVariable. Each click reads the current presenter, so changing
 * the presenter needs no new listener.
 */
package com.jalnono.ecfirebase.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.ecfirebase.BindingVariableIds;
import com.jalnono.ecfirebase.ViewIds;
import com.jalnono.ecfirebase.click.ClickListener;

import app.feed.presenter.PostImagePresenter;

public class ActivityFeedMessageBinding extends ActivityFeedMessageBindingBase implements ClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIdMap;

  /**
   * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation. They are kept apart so that
   * a presenter change alone does not reinstall the click listener.
   */
  private long dirtyFlags = -1;

  /**
   * Created once in the constructor and reused. It calls back into _internalCallbackOnClick with
   * source id 1.
   */
  @Nullable
  private final View.OnClickListener mCallback1;

  static {
    includes = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.emojiLayout, 2);
    viewIdMap.put(ViewIds.emojiButton, 3);
    viewIdMap.put(ViewIds.titleText, 4);
    viewIdMap.put(ViewIds.divider, 5);
    viewIdMap.put(ViewIds.messageScroll, 6);
    viewIdMap.put(ViewIds.messageInput, 7);
    viewIdMap.put(ViewIds.avatarImage, 8);
    viewIdMap.put(ViewIds.statusIcon, 9);
    viewIdMap.put(ViewIds.contentLayout, 10);
    viewIdMap.put(ViewIds.bar, 11);
    viewIdMap.put(ViewIds.attachButton, 12);
  }

  public ActivityFeedMessageBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fills 13 slots. Index 0 is the root input bar, index 1 is the send button, which is not in
    // viewIdMap, and indexes 2 to 12 come from viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIdMap));
  }

  private ActivityFeedMessageBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[10], (com.jalnono.eccore.customviews.CustomImageView) bindings[12], (com.jalnono.eccore.customviews.CustomImageView) bindings[1], (android.view.View) bindings[5], (android.widget.LinearLayout) bindings[2], (com.jalnono.eccore.customviews.CustomImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.ScrollView) bindings[6], (com.jalnono.eccore.customviews.CustomEditText) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.LinearLayout) bindings[0], (android.view.View) bindings[11]);
    this.btnSend.setTag(null);
    this.inputBar.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    // Must follow the creation of the listener, because the scheduled executeBindings installs
    // mCallback1.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the named binding variable; returns false for an id this layout has no variable for.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingVariableIds.presenterVariableId == variableId) {
      // The cast throws ClassCastException if an object that is not a presenter is passed under
      // this id.
      setPresenter((PostImagePresenter) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setPresenter(@Nullable PostImagePresenter presenter) {
      this.presenter = presenter;
      synchronized(this) {
          // OR-ing the bit keeps a pending 0x2 bit, so a full rebind that is already scheduled is
          // not lost.
          dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BindingVariableIds.presenterVariableId);
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // After only setPresenter, the flags are 0x1, and 0x1 & 0x2 is 0, so the listener is left
    // alone. After invalidateAll, the flags are 0x2 and the listener is set.
    if ((dirtyFlags & 0x2L) != 0) {
        this.btnSend.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // presenter
    PostImagePresenter presenter = this.presenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;

    // With no presenter set, the click is dropped. The copied local keeps the null check and the
    // call on the same object.
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {

      presenter.onSendMessageClicked(callbackArg_0);
    }
  }
}
