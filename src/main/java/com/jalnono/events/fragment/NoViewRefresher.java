package com.jalnono.events.fragment;

/**
 * Implemented by EventListFragment and handed to EventAdapter on construction.
 */
public interface NoViewRefresher {

    void refreshNoView(boolean visible);
}
