package com.jalnono.eccore.callbacks;

import android.content.Intent;

/**
 * View contract. RefreshUIBanner takes an Intent; the other methods take nothing. Every screen sets
 * up its action bar; each overrides only the banner and list steps it has, the rest do nothing.
 */
public interface BannerView {

    default void RefreshUIBanner(Intent intent) {}

    default void registerBanner() {}

    default void unregisterBanner() {}

    default void initListView() {}

    default void setUpBanner() {}

    void setUpActionBar();
}
