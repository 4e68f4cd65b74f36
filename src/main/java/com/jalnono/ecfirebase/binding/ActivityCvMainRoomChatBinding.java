/*
 * Binding for the room chat layout, which has no binding variables. It maps the layout's views
 * into its base class fields and otherwise only tracks whether a rebind is pending. The
 * constructor maps the views, clears their binding tags and calls invalidateAll, which schedules
 * executeBindings. executeBindings just clears the dirty flag.
 */
package com.jalnono.ecfirebase.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.ecfirebase.ViewIds;

public class ActivityCvMainRoomChatBinding extends ActivityCvMainRoomChatBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIdMap;

  /**
   * A nonzero value means a rebind is pending. Bit 0x1 stands for everything invalid and is set by
   * invalidateAll.
   */
  private long dirtyFlags = -1;

  static {
    includes = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.gradientBg, 2);
    viewIdMap.put(ViewIds.list, 3);
    viewIdMap.put(ViewIds.speaker, 4);
    viewIdMap.put(ViewIds.avatar, 5);
    viewIdMap.put(ViewIds.messageEdit, 6);
    viewIdMap.put(ViewIds.image, 7);
    viewIdMap.put(ViewIds.chatLayout, 8);
    viewIdMap.put(ViewIds.backButton, 9);
    viewIdMap.put(ViewIds.listenersCount, 10);
    viewIdMap.put(ViewIds.online, 11);
  }

  public ActivityCvMainRoomChatBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fills a 12-slot array. Index 0 is the root, index 1 is the header, which is not in
    // viewIdMap, and indexes 2 to 11 come from viewIdMap by view id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
  }

  private ActivityCvMainRoomChatBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root at index 0 is passed as footerLayout and index 1 as headerLayout. The order of the
    // casts must follow the base constructor's parameters.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.LinearLayout) bindings[0], (android.widget.EditText) bindings[6], (android.widget.RelativeLayout) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.view.View) bindings[2]);
    this.headerLayout.setTag(null);
    this.footerLayout.setTag(null);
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
