/*
 * Single no-argument callback, onOK, that carries no data back.
 */
package com.jalnono.eccore.callbacks;

public interface OkListener {

    void onOK();

}
