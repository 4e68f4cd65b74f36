package com.jalnono.eccore.callbacks;

/**
 * Interface for an image data source that contains a list of objects
 * @param T the type of objects in the list
 */

public interface ImageDataSource<T> extends ListDataSource<T> {

    /**
     * Save an image.
     * @param eventId the event id.
     * @param resizedImage the image to save.
     */
    void saveImage(String eventId, byte[] resizedImage, ResponseCallback listener);
}
