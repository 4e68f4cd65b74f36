/*
 * Main screen view contract combining BannerView and PublisherLayoutListener.
 */
package com.jalnono.meet.mainscreen;

import com.jalnono.eccore.callbacks.BannerView;
import com.jalnono.eccore.callbacks.PublisherLayoutListener;

public interface MeetMainScreenView extends BannerView, PublisherLayoutListener {
}
