package com.jalnono.main.banner.view;

import com.jalnono.eccore.callbacks.BaseView;

/**
 * Declares no members of its own; it only marks a BaseView as a banner host.
 */
public interface BannerRefreshable extends BaseView {
}
