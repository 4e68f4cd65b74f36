/*
 * Binding for the comments layout, which has no binding variables. It maps the views into its base
 * class fields, clears their binding tags and keeps a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.jalnono.ecfirebase.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.ecfirebase.ViewIds;

public class ActivityMainCommentsBinding extends ActivityMainCommentsBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIdMap;

  /**
   * Nonzero while a rebind is pending. invalidateAll sets 0x1 and executeBindings resets it to 0.
   */
  private long dirtyFlags = -1;

  static {
    includes = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.gradientView, 2);
    viewIdMap.put(ViewIds.list, 3);
    viewIdMap.put(ViewIds.bar, 4);
    viewIdMap.put(ViewIds.sendIcon, 5);
    viewIdMap.put(ViewIds.image, 6);
  }

  public ActivityMainCommentsBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fills 7 slots. Index 0 is the root bottom layout, index 1 is the top layout, which is not in
    // viewIdMap, and indexes 2 to 6 come from viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
  }

  private ActivityMainCommentsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts must match the base constructor's parameter order. Index 6 goes to coverImage and
    // index 5 to sendIcon.
    super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[1], (com.jalnono.eccore.customviews.CustomImageView) bindings[6], (android.view.View) bindings[2], (android.widget.RelativeLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.view.View) bindings[4], (android.widget.ImageView) bindings[5]);
    this.topLayout.setTag(null);
    this.bottomLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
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
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
}
