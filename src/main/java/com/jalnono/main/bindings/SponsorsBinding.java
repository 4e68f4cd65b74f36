/*
 * Base binding type for a list layout with OK and cancel buttons that exposes each view under two
 * or three field names. The presenter set through the abstract setPresenter is kept in mPresenter
 * for the subclass to call on clicks.
 */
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

  public final RecyclerView recyclerView;

  public final CustomButtom cancelButton;

  public final LinearLayout buttonRow;

  /**
   * The same views under the names the events and schedule filter screens use.
   */
  public final CustomButtom buttonOk;

  public final CustomButtom buttonCancel;

  public final RecyclerView streamList;

  public final LinearLayout linearLayout;

  public final LinearLayout rootLayout;

  public final LinearLayout mainLayout;

  protected CategoriesFilterPresenter mPresenter;

  /**
   * filterText is the layout around the list. okButton and closeButton must be non-null,
   * because the subclass sets listeners on them.
   */
  protected SponsorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButtom okButton, RecyclerView sponsorsList, CustomButtom closeButton,
      LinearLayout filterText, LinearLayout buttonRow) {
    super(_bindingComponent, _root, _localFieldCount);
    // okButton and buttonOk, cancelButton and buttonCancel, and recyclerView and streamList hold
    // the same references, so a change made to a view through one name shows through the other.
    this.okButton = okButton;
    this.recyclerView = sponsorsList;
    this.cancelButton = closeButton;
    this.buttonRow = buttonRow;
    this.buttonOk = okButton;
    this.buttonCancel = closeButton;
    this.streamList = sponsorsList;
    // filterText fills three fields: linearLayout, rootLayout and mainLayout.
    this.linearLayout = filterText;
    this.rootLayout = filterText;
    this.mainLayout = filterText;
  }

  public abstract void setPresenter(@Nullable CategoriesFilterPresenter presenter);
}
