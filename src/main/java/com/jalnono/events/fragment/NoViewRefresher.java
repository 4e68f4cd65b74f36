package com.jalnono.events.fragment;

/**
 * Implemented by EventsFragment2 and handed to EventAdapter on construction.
 */
public interface NoViewRefresher {

    void refreshNoView(boolean visible);
}
