/*
 * A deferred no-argument step, run later by whoever holds it.
 */
package com.jalnono.myleads.contract;

public interface Action{
    void execute();
}
