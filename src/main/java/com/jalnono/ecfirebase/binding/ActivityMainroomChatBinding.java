/*
 * Binding for the main room chat layout, which has no binding variables. It maps the views into
 * base class fields, clears the root's binding tag and keeps a dirty flag that executeBindings
 * only resets.
 */
package com.jalnono.ecfirebase.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.ecfirebase.ViewIds;

public class ActivityMainroomChatBinding extends ActivityMainroomChatBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIdMap;

  /**
   * Starts at -1 so that hasPendingBindings reports true even before the constructor's
   * invalidateAll sets 0x1.
   */
  private long dirtyFlags = -1;

  static {
    includes = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.list, 1);
    viewIdMap.put(ViewIds.chatlist, 2);
    viewIdMap.put(ViewIds.avatar, 3);
    viewIdMap.put(ViewIds.messageEdit, 4);
    viewIdMap.put(ViewIds.image, 5);
    viewIdMap.put(ViewIds.separator, 6);
  }

  public ActivityMainroomChatBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fills 7 slots. Index 0 is the root input layout, and indexes 1 to 6 all come from viewIdMap,
    // so only the root has its tag cleared.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
  }

  private ActivityMainroomChatBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index 2 is the ListView passed as chatlist, and index 1 is the RecyclerView stored as
    // messageRecycler. The casts must follow the base parameter order.
    super(bindingComponent, root, 0, (android.view.View) bindings[6], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[5], (android.widget.LinearLayout) bindings[0], (android.widget.EditText) bindings[4], (android.widget.ListView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    this.inputLayout.setTag(null);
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
    // Runs on the scheduled rebind. Nothing is bound, so clearing the flag is all that
    // hasPendingBindings needs in order to report false.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
}
