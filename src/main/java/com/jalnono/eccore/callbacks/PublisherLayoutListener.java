package com.jalnono.eccore.callbacks;

import android.view.View;

import java.io.Serializable;

/**
 * Serializable. recalculateLayout receives the remaining dimension, and onPublisherViewRemoved the
 * removed view.
 */
public interface PublisherLayoutListener extends Serializable {

    public void recalculateLayout(int remainingDimension);

    public void onPublisherViewRemoved(View view);

}
