/*
 * Callbacks that the categories filter presenter drives: view binding and the two button actions.
 */
package com.jalnono.sponsors.fragments;

import com.jalnono.eccore.callbacks.BannerView;

public interface CategoriesFilterView extends BannerView
{
    void bindingViews();

    void onButtonCancelClicked();

    void onButtonOKClicked();
}
