/*
 * Binds the detail layout by finding its views once and handing them to BaseDetailBinding. The
 * public constructor has mapBindings fill a 16-slot array from the root using the static id table,
 * and the private constructor casts each slot into the base constructor. The layout has no
 * variables, so the rebind cycle only moves mDirtyFlags: invalidateAll sets it, and
 * executeBindings clears it.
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

public class DetailBinding extends BaseDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view resource id to its slot in the bindings array, slots 1 to 15. Slot 0 is not
   * listed and is read as the root RelativeLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Nonzero means a rebind is pending. It starts with every bit set and is read and written under
   * this instance's lock.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(FirebaseResourceIds.dividerLayout, 1);
    sViewsWithIds.put(FirebaseResourceIds.logoImage, 2);
    sViewsWithIds.put(FirebaseResourceIds.dateText, 3);
    sViewsWithIds.put(FirebaseResourceIds.nameText, 4);
    sViewsWithIds.put(FirebaseResourceIds.dividerBottom, 5);
    sViewsWithIds.put(FirebaseResourceIds.counterLayout, 6);
    sViewsWithIds.put(FirebaseResourceIds.countText, 7);
    sViewsWithIds.put(FirebaseResourceIds.badgeImage, 8);
    sViewsWithIds.put(FirebaseResourceIds.dividerTop, 9);
    sViewsWithIds.put(FirebaseResourceIds.headerContainer, 10);
    sViewsWithIds.put(FirebaseResourceIds.avatarImage, 11);
    sViewsWithIds.put(FirebaseResourceIds.headerTitleText, 12);
    sViewsWithIds.put(FirebaseResourceIds.footerLayout, 13);
    sViewsWithIds.put(FirebaseResourceIds.headerCoverImage, 14);
    sViewsWithIds.put(FirebaseResourceIds.subtitleText, 15);
  }

  public DetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 16 must exceed the largest slot in sViewsWithIds, 15, or storing that view would
    // run past the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private DetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must follow the slot table: for example, slot 12 holds the view with id
    // headerTitleText and becomes titleText, and slot 0 becomes contentLayout.
    super(bindingComponent, root, 0, (LinearLayout) bindings[10], (TextView) bindings[12], (TextView) bindings[15], (View) bindings[9], (View) bindings[5], (CustomImageView) bindings[11], (CustomImageView) bindings[14], (RelativeLayout) bindings[0], (LinearLayout) bindings[1], (ImageView) bindings[8], (CustomImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (LinearLayout) bindings[13], (LinearLayout) bindings[6], (TextView) bindings[7]
        );
    this.contentLayout.setTag(null);
    // Records this binding on the root view so it can later be retrieved from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting a single bit is enough, because executeBindings has nothing to update and only
        // clears the flags.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction or invalidateAll until executeBindings runs and resets the flags
        // to 0.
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
    // Returning false means no observed field change ever schedules a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the lock makes hasPendingBindings report false once this rebind has run.
      mDirtyFlags = 0;
    }
  }
}
