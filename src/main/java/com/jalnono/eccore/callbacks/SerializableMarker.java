package com.jalnono.eccore.callbacks;

import java.io.Serializable;

/**
 * Implementing it adds no methods, only the Serializable contract.
 */
public interface SerializableMarker extends Serializable {

    //Serializable marker interface without members.
}
