/*
 * ListDataSource without a type argument that adds registering and unregistering a user on a
 * session for an event key, reporting through ApiCallback.
 */
package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.Session;

public interface SessionRegistrationDataSource extends ListDataSource
{
    void doRegistrerOnSession(Session session, String eventKey ,String userId,ApiCallback listener);
    void doUnRegisrerOnSession(Session session, String eventKey ,String userId ,ApiCallback listener);
}
