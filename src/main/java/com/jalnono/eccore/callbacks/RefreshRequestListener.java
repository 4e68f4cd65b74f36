/*
 * Serializable refresh callback: one form carries a popup-dismiss flag, an operation code and a
 * data object, and the other carries an operation and a Context.
 */
package com.jalnono.eccore.callbacks;

import android.content.Context;

import java.io.Serializable;

public interface RefreshRequestListener extends Serializable
{
    void onRefreshRequest(boolean mustDismissPopup, int operation, Object objectData);
    void onRefreshRequestIsNotUser(int operation, Context context);
}
