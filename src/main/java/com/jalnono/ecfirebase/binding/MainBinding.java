/*
 * Binds the main screen layout. mapBindings fills a 9-slot array from the root using the static id
 * table, and the private constructor casts the slots into BaseMainBinding, whose rootLayout comes
 * from slot 0. The binding is then recorded on the root and marked dirty. No variables exist, so
 * the rebind cycle only sets and clears mDirtyFlags.
 */
package com.jalnono.ecfirebase.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.eccore.customviews.CustomImageView;

public class MainBinding extends BaseMainBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 8. Slot 0 is not listed and is read as the root RelativeLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Nonzero while a rebind is pending. It starts with every bit set and is guarded by the instance
   * lock.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(FirebaseResourceIds.profileImage, 1);
    sViewsWithIds.put(FirebaseResourceIds.closeButton, 2);
    sViewsWithIds.put(FirebaseResourceIds.optionsButton, 3);
    sViewsWithIds.put(FirebaseResourceIds.titleLayout, 4);
    sViewsWithIds.put(FirebaseResourceIds.venueText, 5);
    sViewsWithIds.put(FirebaseResourceIds.typeText, 6);
    sViewsWithIds.put(FirebaseResourceIds.titleText, 7);
    sViewsWithIds.put(FirebaseResourceIds.coverImage, 8);
  }

  public MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 9 must exceed the largest slot, 8, or that view could not be stored.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order: for example, slot 1, id profileImage, becomes
    // logoImage, and slot 8, id coverImage, becomes coverImage.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (CustomImageView) bindings[8], (CustomImageView) bindings[1], (ImageView) bindings[3], (RelativeLayout) bindings[0], (LinearLayout) bindings[4], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[5]
        );
    this.rootLayout.setTag(null);
    // Records this binding on the root view for later lookup from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit marks the binding dirty until executeBindings clears it.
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
      // Clearing under the lock lets hasPendingBindings return false once this rebind runs.
      mDirtyFlags = 0;
    }
  }
}
