package com.jalnono.eccore.callbacks;

/**
 * Interface to refresh the view
 * @param <T>
 */
public interface Refreshable<T>
{
    /**
     * Receives new data of type T; null handling is left to implementations.
     */
    void refresh(T data);
}
