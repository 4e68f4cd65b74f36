/*
 * Single callback that returns a terms request's response object with its request code.
 */
package com.jalnono.eccore.callbacks;

public interface TermsListener
{
    void OnTermsRequstDone(Object response, int requestCode);
}
