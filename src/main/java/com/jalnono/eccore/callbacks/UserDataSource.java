package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.UserInfo;

/**
 * Provides access to the user data source through asynchronous methods supported by the
 * ResponseCallback interface.
 */
public interface UserDataSource<T> extends ListDataSource<T>
{
    /**
     * Login and save report their results asynchronously through the given ResponseCallback.
     */
    void doLogin(String username, String password, ResponseCallback listener);
    void saveUser(UserInfo user, ResponseCallback listener);
}
