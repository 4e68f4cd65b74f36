/*
 * Reports a saved photo by its local path, or a failure with no details.
 */
package com.jalnono.eccore.callbacks;

public interface PhotoSaveListener {

    public void OnPhotoSaved(String localpath);

    public void onFailed();
}
