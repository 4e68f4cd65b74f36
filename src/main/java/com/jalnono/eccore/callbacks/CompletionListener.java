/*
 * Single-method callback that reports completion with a boxed Boolean error flag, which may be
 * null.
 */
package com.jalnono.eccore.callbacks;

public interface CompletionListener {

    public void completion(Boolean error);
}
