/*
 * Concrete list panel binding. mapBindings fills eight slots by id, and the constructor passes
 * slots 1 to 7 to ListPanelBinding in its parameter order. Slot 0, the root RelativeLayout, is
 * kept privately. Since no variables exist, invalidateAll only sets one dirty bit and
 * executeBindings only clears it.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListPanelBindingImpl extends ListPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.jalnono.main.ViewIds2.listPanelButton, 1);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.listPanelBody, 2);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.listPanelTitle, 3);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.listPanelFooter, 4);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.listPanelItems, 5);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.listPanelSubtitle, 6);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.listPanelSecondaryItems, 7);
    }
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

    public ListPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots, 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: the footer is slot 4, the items list 5, the
        // subtitle 6, the secondary list 7, the title 3, the body 2 and the action button 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ListView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ListView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.jalnono.eccore.customviews.CustomButtom) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit means "rebind everything", which here amounts to nothing beyond
                // clearing it.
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
