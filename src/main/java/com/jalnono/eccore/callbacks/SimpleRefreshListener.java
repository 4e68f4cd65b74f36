package com.jalnono.eccore.callbacks;

import java.io.Serializable;

/**
 * Interface to just refresh the container view
 */
public interface SimpleRefreshListener extends Serializable
{
    /**
     * NoteDialog calls this on back and on every save tap, so the container can reload.
     */
    void onRefreshRequest();
}
