/*
 * Binds an emoji item layout. The public constructor has mapBindings fill a 5-slot array from the
 * root using the static id table. The private constructor passes slots 1 to 4 to
 * BaseEmojiItemBinding, keeps slot 0 as its own root layout, tags the root and marks the binding
 * dirty. With no variables, rebinding only clears mDirtyFlags.
 */
package com.jalnono.ecfirebase.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.eccore.customviews.CustomImageView;
import com.vanniktech.emoji.EmojiTextView;

public class EmojiItemBinding extends BaseEmojiItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 4. Slot 0 is the root RelativeLayout and is not listed.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Held here because the base class does not store the root layout.
   */
  private final RelativeLayout rootLayout;

  /**
   * Nonzero while a rebind is pending. It starts with every bit set and is guarded by the instance
   * lock.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(FirebaseResourceIds.profileImage, 1);
    sViewsWithIds.put(FirebaseResourceIds.containerLayout, 2);
    sViewsWithIds.put(FirebaseResourceIds.typeText, 3);
    sViewsWithIds.put(FirebaseResourceIds.reactionCount, 4);
  }

  public EmojiItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 5 covers slot 0 plus the four listed slots. A smaller size could not hold slot 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private EmojiItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, slot 4, the view with id reactionCount, is passed as the TextView reactionCount
    // argument.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[2], (CustomImageView) bindings[1], (TextView) bindings[4], (EmojiTextView) bindings[3]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Records this binding on the root view so it can be looked up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks a pending rebind, and requestRebind later runs executeBindings
        // to clear it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * This layout has no binding variables, so no id is accepted.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resets the flags under the lock so hasPendingBindings returns false after the rebind.
      mDirtyFlags = 0;
    }
  }
}
