/*
 * Forwards lifecycle and button events to a CategoriesFilterView: OnViewCreated sets up the action
 * bar, binds views, then fills the list, and the click handlers ignore their View argument.
 */
package com.jalnono.sponsors.fragments;

import android.content.Context;
import android.view.View;

public class CategoriesFilterPresenter
{
    private CategoriesFilterView view;

    public CategoriesFilterPresenter(Context context, CategoriesFilterView view)
    {
        this.view = view;
    }

    public void OnViewCreated()
    {
        view.setUpActionBar();
        view.bindingViews();
        view.initListView();
    }

    public void OnButtonCancelClicked(View v)
    {
        view.onButtonCancelClicked();
    }

    public void OnButtonOkClicked(View v)
    {
        view.onButtonOKClicked();
    }
}
