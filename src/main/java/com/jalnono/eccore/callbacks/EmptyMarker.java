package com.jalnono.eccore.callbacks;

/**
 * Declares no methods, so implementing it adds no behavior by itself.
 */
public interface EmptyMarker {

    //Marker interface without members.
}
