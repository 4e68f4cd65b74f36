/*
 * Supplies the data-binding mapper for a module with no binding layouts of its own. Its lookup
 * table is empty, every binder request yields null, and lookups are passed on through the one
 * dependency it registers.
 */
package com.jalnono.ecstaticresources;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Never filled, so get returns its default 0 for every layout id and the tag checks below
     * never throw.
     */
    private static final SparseIntArray layoutIdLookup;

    static {
        layoutIdLookup = new SparseIntArray(0);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList dependencies = new ArrayList(1);
        // Registers the library's base-adapters mapper so lookups can fall through to it.
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {


        if (layoutIdLookup.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return early, before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        } else if (layoutIdLookup.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // This module has no binding layouts.
        return 0;
    }

    @Override
    public String convertBrIdToString(int brId) {
        // The only id of this module is _all.
        return brId == 0 ? "_all" : null;
    }
}
