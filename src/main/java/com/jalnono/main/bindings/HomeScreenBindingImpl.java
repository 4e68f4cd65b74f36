/*
 * Fills HomeScreenBinding from an inflated layout. mapBindings collects seven slots, with the root
 * at slot 0 and six views placed by sViewsWithIds, which the private constructor casts into the
 * superclass parameters. setVariable accepts the presenter variable, but executeBindings touches
 * no view, so the dirty flags only track whether a rebind is pending.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.BR;
import com.jalnono.main.ViewIds2;
import com.jalnono.meet.homescreen.MeetHomeScreenPresenter;

public class HomeScreenBindingImpl extends HomeScreenBinding{

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers here must match the indices the private constructor reads: toolbar 1, blackMask
    // 2, firstButton 3, fourthButton 4, confirmButton 5, info 6.
    sViewsWithIds.put(ViewIds2.toolbar, 1);
    sViewsWithIds.put(ViewIds2.blackMask, 2);
    sViewsWithIds.put(ViewIds2.firstButton, 3);
    sViewsWithIds.put(ViewIds2.fourthButton, 4);
    sViewsWithIds.put(ViewIds2.confirmButton, 5);
    sViewsWithIds.put(ViewIds2.info, 6);
  }
  // views
  private final RelativeLayout mboundView0;
    /**
     * Starts with all bits set and is narrowed to 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

  public HomeScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private HomeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // audioButton is the view with ID firstButton, and cameraButton is the one with ID fourthButton.
    // The view with ID blackMask goes in as lineView, and the one with ID toolbar as
    // controlsLayout.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (com.jalnono.eccore.customviews.CustomImageButton) bindings[3]
        , (com.jalnono.eccore.customviews.CustomImageButton) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.jalnono.eccore.customviews.CustomButtom) bindings[5]
        , (android.widget.ImageView) bindings[6]
        );
    // The root's plain tag is cleared after mapping, and the root is then linked to this binding
    // through setRootTag.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets 0x2 under the lock and schedules a rebind; hasPendingBindings reports true until
   * executeBindings resets the value.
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

  @Override
  public void setPresenter(@Nullable MeetHomeScreenPresenter Presenter) {
  }

  /**
   * Sets the named binding variable; returns false for an id this layout has no variable for.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.presenter == variableId) {
      setPresenter((MeetHomeScreenPresenter) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only resets the flags; no view is updated.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
