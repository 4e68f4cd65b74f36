/*
 * Binding for the main feed layout, which has no binding variables. It maps the layout's views,
 * keeps the root in a private field of its own, clears the binding tags and tracks a single dirty
 * flag for pending rebinds.
 */
package com.jalnono.ecfirebase.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.ecfirebase.ViewIds;

public class ActivityMainFeedBinding extends ActivityMainFeedBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIdMap;

  private long dirtyFlags = -1;

  /**
   * The root LinearLayout, held here because the base class has no field for it.
   */
  @NonNull
  private final LinearLayout mboundView0;

  static {
    includes = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.partnerOnlineIcon, 2);
    viewIdMap.put(ViewIds.gradientBg, 3);
    viewIdMap.put(ViewIds.list, 4);
    viewIdMap.put(ViewIds.itemLayout, 5);
    viewIdMap.put(ViewIds.listDivider, 6);
    viewIdMap.put(ViewIds.locationIcon, 7);
    viewIdMap.put(ViewIds.avatarView, 8);
    viewIdMap.put(ViewIds.emptyListText, 9);
  }

  public ActivityMainFeedBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fills 10 slots. Index 0 is the root and index 1 is the container layout, neither of which is
    // in viewIdMap, and indexes 2 to 9 come from viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
  }

  private ActivityMainFeedBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.view.View) bindings[6], (android.widget.ListView) bindings[4], (com.jalnono.eccore.customviews.CustomImageView) bindings[8], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[9], (android.widget.RelativeLayout) bindings[5], (android.view.View) bindings[2], (android.view.View) bindings[3]);
    this.containerLayout.setTag(null);
    // Assigned after super because Java requires the super call first. Its tag is cleared in the
    // same way as the container's.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit and stands for a full rebind.
        dirtyFlags = 0x1L;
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
    // No views are bound from expressions, so this only marks the binding clean.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
}
