package com.jalnono.eccore.callbacks;

import android.content.Intent;

/**
 * View contract. RefreshUIBanner takes an Intent; the other methods take nothing.
 */
public interface BannerView {

    void RefreshUIBanner(Intent intent);

    void registerBanner();

    void unregisterBanner();

    void initListView();

    void setUpBanner();

    void setUpActionBar();
}
