/*
 * Callback pair that signals a request for event registration or for a banner.
 */
package com.jalnono.eccore.callbacks;

public interface AskListener {

    public void onAskForEventRegister();

    public void onAskForBanner();

}
