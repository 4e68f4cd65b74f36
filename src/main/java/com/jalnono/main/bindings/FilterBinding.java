/*
 * Base binding type for a filter layout with a reset button and an expandable list; subclasses
 * store the presenter passed to setPresenter in mPresenter.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnono.attendees.filter.AttendeesFilterPresenter;
import com.jalnono.eccore.customviews.CustomButtom;

public abstract class FilterBinding extends ViewDataBinding {
  /**
   * Holds the view passed as clearButton.
   */
  public final CustomButtom resetButton;

  public final ExpandableListView filterList;

  /**
   * Read at the moment the reset button is clicked; while it is null, a click does nothing.
   */
  protected AttendeesFilterPresenter mPresenter;

  protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButtom clearButton, ExpandableListView filterList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetButton = clearButton;
    this.filterList = filterList;
  }

  public abstract void setPresenter(@Nullable AttendeesFilterPresenter presenter);
}
