/*
 * Serializable callback that carries back the calling operation code, a Context and a text after a
 * chat request.
 */
package com.jalnono.eccore.callbacks;

import android.content.Context;

import java.io.Serializable;

public interface ChatRequestListener extends Serializable
{
    void onChatRequestBack(int callingOperation,Context context,String text);
}
