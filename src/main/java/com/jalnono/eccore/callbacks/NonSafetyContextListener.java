/*
 * Single no-argument callback, OnNonSafetyContext, that carries no data and returns nothing.
 */
package com.jalnono.eccore.callbacks;

public interface NonSafetyContextListener {

    public void OnNonSafetyContext();
}
