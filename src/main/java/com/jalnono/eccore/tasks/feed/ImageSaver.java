/*
 * Stores raw image bytes at the given path by passing the path, data and caller's callback to the
 * image data source.
 */
package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.ImageDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

/**
 * Class to save the image
 */
public class ImageSaver {

	private ImageDataSource imageApi;

	public ImageSaver(ImageDataSource imageApi) {
		this.imageApi = imageApi;
	}

	public void execute(String path, byte[] data, ResponseCallback callback) {
		imageApi.saveImage(path, data, callback);
	}
}
