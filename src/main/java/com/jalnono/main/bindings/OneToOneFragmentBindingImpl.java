/*
 * Concrete binding that maps two slots, the root at 0 and the WebView at 1, and passes both to
 * OneToOneFragmentBinding. With no variables, its one dirty bit is set by invalidateAll and
 * cleared by executeBindings.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OneToOneFragmentBindingImpl extends OneToOneFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.jalnono.main.ViewIds2.webView, 1);
    }
    private long mDirtyFlags = -1;

    public OneToOneFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots; only the WebView is listed by id, and the root takes slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private OneToOneFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.webkit.WebView) bindings[1]
            );
        // Uses the rootView field the super constructor has just set from slot 0.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first pass after construction or after the last invalidateAll.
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
            // No view is updated; the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
