/*
 * Brackets a progress context with a start notice, then an end notice that carries an ECError.
 */
package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.ECError;

public interface ProgressListener {

    public void OnStartProgressContext();

    public void OnEndProgressContext(ECError error);
}
