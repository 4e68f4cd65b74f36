package com.jalnono.eccore.callbacks;

import java.io.Serializable;

/**
 * Adds no methods, only the Serializable contract for implementing types.
 */
public interface SerializableTag extends Serializable {

    //Serializable tag interface without members.
}
