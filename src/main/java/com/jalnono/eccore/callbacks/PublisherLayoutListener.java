package com.jalnono.eccore.callbacks;

import android.view.View;

import java.io.Serializable;

/**
 * Serializable. recalculateLayout receives the remaining dimension, onPublisherViewRemoved the
 * removed view and onPublisherViewReady the publisher view once the session is connected.
 */
public interface PublisherLayoutListener extends Serializable {

    public void recalculateLayout(int remainingDimension);

    public void onPublisherViewRemoved(View view);

    public void onPublisherViewReady(View view);

}
