/*
 * Concrete list-actions binding that maps an eight-slot array and feeds it to ListActionsBinding.
 * The root is stored in the base class's rootView field instead of a private field here. With no
 * variables, its only state is one dirty bit that invalidateAll sets and executeBindings clears.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListActionsBindingImpl extends ListActionsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.jalnono.main.ViewIds2.toolbarCard, 1);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerLayout, 2);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerButton, 3);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerRightButton, 4);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerLeftButton, 5);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerUniqueButton, 6);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.itemList, 7);
    }
    private long mDirtyFlags = -1;

    public ListActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 and the seven ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The left and right buttons are slots 5 and 4, swapped against the parameter order. Slot
        // 1, when present, becomes the toolbar binding through CardBinding.bind; otherwise it is
        // null.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.ListView) bindings[7]
            , bindings[1] != null ? com.jalnono.main.bindings.CardBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Works only because the super constructor has already assigned rootView from slot 0.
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
            // True from construction until the first executeBindings.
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
