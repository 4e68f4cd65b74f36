/*
 * Fills ContentBinding from an inflated layout that has no binding variables. The public
 * constructor lets mapBindings collect views into a 17-slot array, using sViewsWithIds to place
 * each ID at its slot, and the private constructor casts each slot to the type its parameter
 * expects. Slot 0 is the root and is passed as resendLayout, so detailsContainer is the root view.
 * Because nothing is bound, the dirty-flag cycle only records whether a rebind is pending.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.ViewIds2;

public class ContentBindingImpl extends ContentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Keys are view IDs and values are slot indices 1 to 16; slot 0 is the root and needs no entry.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds2.appBar, 1);
    sViewsWithIds.put(ViewIds2.progressBarContainer, 2);
    sViewsWithIds.put(ViewIds2.logoImage, 3);
    sViewsWithIds.put(ViewIds2.maskType, 4);
    sViewsWithIds.put(ViewIds2.maskText, 5);
    sViewsWithIds.put(ViewIds2.toolbarWrapper, 6);
    sViewsWithIds.put(ViewIds2.toolbarTitle, 7);
    sViewsWithIds.put(ViewIds2.pictureImage, 8);
    sViewsWithIds.put(ViewIds2.toolbarClose, 9);
    sViewsWithIds.put(ViewIds2.toolbarContainer, 10);
    sViewsWithIds.put(ViewIds2.copyrightText, 11);
    sViewsWithIds.put(ViewIds2.descriptionText, 12);
    sViewsWithIds.put(ViewIds2.scrollView, 13);
    sViewsWithIds.put(ViewIds2.resendButton, 14);
    sViewsWithIds.put(ViewIds2.toolbarRightIcon, 15);
    sViewsWithIds.put(ViewIds2.loading, 16);
  }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

  public ContentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ProgressBar) bindings[16]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.jalnono.eccore.customviews.MenuRowLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.ScrollView) bindings[13]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.ImageView) bindings[15]
        );
    // The root's plain tag is cleared after mapBindings has read it, and setRootTag then links the
    // root view to this binding.
    RelativeLayout mboundView0 = (RelativeLayout) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the one flag this layout uses and asks for executeBindings to be scheduled; the lock
   * guards mDirtyFlags against concurrent use in hasPendingBindings and executeBindings.
   */
  public void invalidateAll() {
    synchronized(this) {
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

  /**
   * Only clears the flags, since no view depends on a variable; after it runs, hasPendingBindings
   * returns false until the next invalidateAll.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
