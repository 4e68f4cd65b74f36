/*
 * Binds a list layout with OK and cancel buttons to a CategoriesFilterPresenter. mapBindings
 * collects six slots, the private constructor hands them to SponsorsBinding, and two
 * IndexedClickListeners are made with indices 1 and 2. The first executeBindings, triggered by the
 * 0x2 flag from invalidateAll, attaches them to the buttons, and _internalCallbackOnClick routes
 * each index to the presenter current at click time.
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
import com.jalnono.main.view.click.IndexedClickListener;
import com.jalnono.sponsors.fragments.CategoriesFilterPresenter;

public class SponsorsBindingImpl extends SponsorsBinding implements IndexedClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 3 to 5 are placed by ID; slot 0 is the root, and slots 1 and 2, the cancel and OK
    // buttons, have no entry here.
    sViewsWithIds.put(ViewIds2.filterText, 3);
    sViewsWithIds.put(ViewIds2.sponsorsList, 4);
    sViewsWithIds.put(ViewIds2.buttonRow, 5);
  }
  // views
  private final RelativeLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback6;
  @Nullable
  private final View.OnClickListener mCallback5;
    /**
     * Bit 0x1 records a presenter change and bit 0x2 a full invalidation; executeBindings acts
     * only on 0x2.
     */
    private long mDirtyFlags = -1;

  public SponsorsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SponsorsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 goes in as okButton and slot 1 as closeButton, so cancelButton is the view in slot 1.
    super(bindingComponent, root, 0
        , (com.jalnono.eccore.customviews.CustomButtom) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.jalnono.eccore.customviews.CustomButtom) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        );
    this.okButton.setTag(null);
    this.cancelButton.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback6 = new IndexedClickListener(this, 1);
    // Index 1 belongs to mCallback6 and index 2 to mCallback5; these must stay in step with the
    // cases in _internalCallbackOnClick.
    mCallback5 = new IndexedClickListener(this, 2);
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
  public void setPresenter(@Nullable CategoriesFilterPresenter Presenter) {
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
      setPresenter((CategoriesFilterPresenter) variable);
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
    // okButton gets the index-2 listener and cancelButton the index-1 listener; a setPresenter
    // call alone leaves the flags at 0x1 and skips this.
    if ((dirtyFlags & 0x2L) != 0) {
        this.okButton.setOnClickListener(mCallback5);
        this.cancelButton.setOnClickListener(mCallback6);
    }
  }

/**
 * The presenter is copied once, so a concurrent setPresenter cannot swap it between the null check
 * and the call; with no presenter, clicks are dropped.
 */
@Override
public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
  // localize variables for thread safety
  com.jalnono.sponsors.fragments.CategoriesFilterPresenter presenter = mPresenter;
  // presenter != null
  boolean presenterJavaLangObjectNull = false;

  // cancelButton carries the index-1 listener, so its taps map to case 1 and
  // OnButtonCancelClicked; an index other than 1 or 2 matches no case and calls nothing.
  switch(sourceId) {
    case 1: {
      presenterJavaLangObjectNull = (presenter) != (null);
      if (presenterJavaLangObjectNull) {
        presenter.OnButtonCancelClicked(callbackArg_0);
      }
      break;
    }
    case 2: {
      presenterJavaLangObjectNull = (presenter) != (null);
      if (presenterJavaLangObjectNull) {
        presenter.OnButtonOkClicked(callbackArg_0);
      }
      break;
    }
  }
}
}
