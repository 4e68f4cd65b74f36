package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.AppVersion;

/**
 * Provides access to the app version data source.
 */
public interface AppVersionDataSource<T> extends ListDataSource<T> {

    /**
     * Retrieves the app version from the data source.
     */
    AppVersion getAppVersion();

}
