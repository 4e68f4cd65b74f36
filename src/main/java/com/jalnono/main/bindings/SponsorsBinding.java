package com.jalnono.main.bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.sponsors.fragments.CategoriesFilterPresenter;

public abstract class SponsorsBinding extends ViewDataBinding {
  public final CustomButtom okButton;

  public final RecyclerView sponsorsList;

  public final CustomButtom closeButton;

  public final LinearLayout buttonRow;

  /**
   * Read at click time by both the OK and the close handler. While it is null, both buttons do
   * nothing.
   */
  protected CategoriesFilterPresenter mPresenter;

  /**
   * filterText is taken only to keep the argument order and is not stored. okButton and
   * closeButton must be non-null, because the subclass sets listeners on them.
   */
  protected SponsorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButtom okButton, RecyclerView sponsorsList, CustomButtom closeButton,
      LinearLayout filterText, LinearLayout buttonRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
    this.sponsorsList = sponsorsList;
    this.closeButton = closeButton;
    this.buttonRow = buttonRow;
  }

  public abstract void setPresenter(@Nullable CategoriesFilterPresenter presenter);
}
