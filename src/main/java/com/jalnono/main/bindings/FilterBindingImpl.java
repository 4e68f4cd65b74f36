/*
 * Binds a filter layout to an AttendeesFilterPresenter through its reset button. Construction maps
 * three slots, creates one IndexedClickListener with index 1 and calls invalidateAll, whose 0x2
 * flag makes the first executeBindings attach that listener to resetButton. setPresenter only
 * records the presenter and sets flag 0x1; the presenter is read at click time in
 * _internalCallbackOnClick, so the listener need not be reattached when it changes.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.attendees.filter.AttendeesFilterPresenter;
import com.jalnono.main.BR;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.view.click.IndexedClickListener;

public class FilterBindingImpl extends FilterBinding implements IndexedClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only filterList is placed by ID; slot 0 is the root, and slot 1, the reset button, has no
    // entry in this map.
    sViewsWithIds.put(ViewIds2.filterList, 2);
  }
  // views
  private final RelativeLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback3;
    /**
     * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation; only 0x2 leads to work in
     * executeBindings.
     */
    private long mDirtyFlags = -1;

  public FilterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.jalnono.eccore.customviews.CustomButtom) bindings[1]
        , (android.widget.ExpandableListView) bindings[2]
        );
    this.resetButton.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new IndexedClickListener(this, 1);
    invalidateAll();
  }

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
  public void setPresenter(@Nullable AttendeesFilterPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  /**
   * Sets the named binding variable; returns false for an id this layout has no variable for.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.presenter == variableId) {
      setPresenter((AttendeesFilterPresenter) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after construction the flags are 0x2, so the listener is set; after a later
    // setPresenter alone they are 0x1 and this step is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
        this.resetButton.setOnClickListener(mCallback3);
    }
  }

/**
 * sourceId is not checked, as this binding creates one listener. Copying mPresenter to a local
 * means the null check and the call see the same reference even if setPresenter runs in between.
 */
@Override
public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
  // localize variables for thread safety
  com.jalnono.attendees.filter.AttendeesFilterPresenter presenter = mPresenter;
  // presenter != null
  boolean presenterJavaLangObjectNull = false;

  presenterJavaLangObjectNull = (presenter) != (null);
  if (presenterJavaLangObjectNull) {
    presenter.clearFilter(callbackArg_0);
  }
}
}
