/*
 * Concrete binding for the button-list layout. It maps the inflated view tree into a nine-slot
 * array and hands the slots to ButtonListBinding. Pending work is tracked with one dirty flag. The
 * layout declares no variables, so invalidateAll sets the flag and calls requestRebind to schedule
 * a pass, and executeBindings only clears it. hasPendingBindings reports whether that pass is
 * still due.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ButtonListBindingImpl extends ButtonListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, which is not listed
     * here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.jalnono.main.ViewIds2.toolbarCard, 1);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.toolbarLayout, 2);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerLayout, 3);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerButton, 4);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerRightButton, 5);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerLeftButton, 6);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.headerUniqueButton, 7);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.itemList, 8);
    }
    private final RelativeLayout mboundView0;
    /**
     * Starts as -1, with all bits set, until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public ButtonListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the slot count, one more than the highest index, 8, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ButtonListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in index order. The left
        // button is slot 6 and the right button slot 5, matching their ids in sViewsWithIds. Slot
        // 1 is wrapped through CardBinding.bind, or passed as null when the layout lacks that
        // view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.ListView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , bindings[1] != null ? com.jalnono.main.bindings.CardBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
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
