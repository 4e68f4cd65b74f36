/*
 * Fills WebViewBinding from an inflated layout with no binding variables. Slot 0 of the two-slot
 * array is the root, passed as webViewContainer, and slot 1 is the view with ID webView. The dirty
 * flags only record whether a rebind is pending, since executeBindings updates nothing.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.ViewIds2;

public class WebViewBindingImpl extends WebViewBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds2.webView, 1);
  }
    private long mDirtyFlags = -1;

  public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.webkit.WebView) bindings[1]
        );
    // webViewContainer is the root itself, so its tag is cleared here in the same way the other
    // bindings clear mboundView0.
    this.webViewContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets 0x1 and schedules a rebind; any nonzero value makes hasPendingBindings return true.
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
