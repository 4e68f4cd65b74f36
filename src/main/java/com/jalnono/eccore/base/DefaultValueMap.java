/*
 * A HashMap whose get returns a fixed default for absent keys.
 */
package com.jalnono.eccore.base;

import java.util.HashMap;

public class DefaultValueMap<K,V> extends HashMap<K,V> {

    protected V defaultValue;

    public DefaultValueMap(V defaultValue) {
        super();

        this.defaultValue = defaultValue; 
    }

    @Override
    public V get(Object k) {
        // Uses containsKey, so a key mapped to null returns null.
        return containsKey(k) ? super.get(k) : defaultValue;
    }

    @Override
    public V getOrDefault(Object key, V defaultValue) {
        return containsKey(key) ? super.get(key) : defaultValue;
    }
}
