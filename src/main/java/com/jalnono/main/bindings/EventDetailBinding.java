/*
 * Binding for an event detail layout that fills the views DetailsBinding requires from a 21-slot
 * array. The constructor resolves every view by id through sViewsWithIds and passes the views in
 * the superclass's parameter order. It then clears the root's tag, sets the root tag and runs
 * invalidateAll. With no variables, each binding pass only resets the dirty flag, and setVariable
 * and onFieldChange reject everything.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EventDetailBinding extends DetailsBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here run from 1 to 20; slot 0 is the root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Declared before the static block but still an instance field. It holds -1 until
     * invalidateAll sets it to 0x1 in the constructor.
     */
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailImage, 1);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailHeader, 2);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailHeaderText, 3);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailTitle, 4);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailSubtitle, 5);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailInfoText, 6);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailRating, 7);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailRecycler, 8);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailSection, 9);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailSectionTitle, 10);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailWebView, 11);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailListTitle, 12);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailList, 13);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailContainer, 14);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailIconLayout, 15);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailIcon, 16);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailIconLabel, 17);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailIconValue, 18);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailFooter, 19);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.detailFooterText, 20);
    }
    private final RelativeLayout mRootView;
    public EventDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots, indices 0 through 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private EventDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the DetailsBinding constructor rather than slot numbers: the container
        // in slot 14 comes first and the image in slot 1 is eleventh. A cast that does not match
        // the view type in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.jalnono.eccore.customviews.SimpleRatingBar) bindings[7]
            , (android.webkit.WebView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.jalnono.eccore.customviews.CustomImageView) bindings[1]
            , (android.widget.ListView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            );
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since no variable exists to be tracked separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means executeBindings has not run since the last invalidateAll.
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
            // Nothing is bound to views; clearing the flag is what makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
}
