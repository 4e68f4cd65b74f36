/*
 * Serializable callback that receives a Context when chat login reports success.
 */
package com.jalnono.eccore.callbacks;

import android.content.Context;

import java.io.Serializable;

public interface ChatLoginListener extends Serializable
{
    void onChatLoggedOK(Context context);
}
