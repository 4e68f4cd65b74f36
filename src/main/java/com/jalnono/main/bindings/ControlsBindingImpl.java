/*
 * Fills ControlsBinding from an inflated layout with no binding variables. mapBindings gathers 13
 * slots, slot 0 being the root and slots 1 to 12 placed by sViewsWithIds, and the private
 * constructor casts each slot into the matching superclass parameter. The root is kept in
 * mboundView0; invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * mDirtyFlags.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.ViewIds2;

public class ControlsBindingImpl extends ControlsBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds2.titleLayout, 1);
    sViewsWithIds.put(ViewIds2.rowLayout, 2);
    sViewsWithIds.put(ViewIds2.sortButton, 3);
    sViewsWithIds.put(ViewIds2.shareButton, 4);
    sViewsWithIds.put(ViewIds2.subtitle, 5);
    sViewsWithIds.put(ViewIds2.toolbar, 6);
    sViewsWithIds.put(ViewIds2.firstButton, 7);
    sViewsWithIds.put(ViewIds2.fourthButton, 8);
    sViewsWithIds.put(ViewIds2.secondButton, 9);
    sViewsWithIds.put(ViewIds2.thirdButton, 10);
    sViewsWithIds.put(ViewIds2.seventhButton, 11);
    sViewsWithIds.put(ViewIds2.controlsLayout, 12);
  }
  // views
  private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

  public ControlsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are not passed in order: firstButton, fourthButton, secondButton, seventhButton and
    // thirdButton come from slots 7, 8, 9, 11 and 10, so the arguments must follow the parameter
    // list, not the map.
    super(bindingComponent, root, 0
        , (com.jalnono.eccore.customviews.CustomImageButton) bindings[7]
        , (com.jalnono.eccore.customviews.CustomImageButton) bindings[8]
        , (com.jalnono.eccore.customviews.CustomImageButton) bindings[9]
        , (com.jalnono.eccore.customviews.CustomImageButton) bindings[11]
        , (com.jalnono.eccore.customviews.CustomImageButton) bindings[10]
        , (android.widget.LinearLayout) bindings[6]
        , (com.jalnono.eccore.customviews.CustomConstraintLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        );
    // Clears the root's plain tag once mapping is done, then setRootTag attaches this binding to
    // the root.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Uses 0x2 rather than 0x1; any nonzero value counts as pending, since neither
   * hasPendingBindings nor executeBindings tests a single bit.
   */
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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

  /**
   * Nothing is bound to views here, so running it only resets the flags to zero.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
