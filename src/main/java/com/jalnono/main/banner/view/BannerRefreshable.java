package com.jalnono.main.banner.view;

import com.jalnono.eccore.callbacks.BannerView;

/**
 * Declares no members of its own; it only marks a BannerView as a banner host.
 */
public interface BannerRefreshable extends BannerView {
}
