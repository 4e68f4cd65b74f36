/*
 * Home screen view contract, adding nothing beyond BannerView.
 */
package com.jalnono.meet.homescreen;

import com.jalnono.eccore.callbacks.BannerView;

public interface MeetHomeScreenView extends BannerView {
}
