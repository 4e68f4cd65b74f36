/*
 * Uploads an image's bytes to Firebase Storage under the given name and reports the object's
 * download URL through a ResponseCallback. saveImage starts the upload. On success an
 * ImageUploadListener asks Storage for the download URL of the same path, and its nested
 * DownloadUrlListener hands that URL string to the callback. A failure at either step answers the
 * callback with an empty string, and every answer carries 59 as its second argument. The list
 * methods required by ImageDataSource return at once without calling their callback.
 */
package com.jalnono.eccore.activities;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.ImageDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import android.net.Uri;

import java.util.ArrayList;

public class FirebaseStorageResources extends StaticResources implements ImageDataSource {


    public FirebaseStorageResources(Context context)
    {
        String uid = FirebaseManager.getInstance().getCurrentUserUid();
        String clientUuid = PreferencesUtils.getString("clientUuid","",context);

    }



    /**
     * Returns without touching the callback, so a caller waiting on it gets no answer.
     */
    @Override
    public void getList( String id,final ResponseCallback callback) { return; }

    @Override
    public void saveList( ArrayList o, final ResponseCallback callback) { return; }

    @Override
    public void getListBySearchwordAndEventid( String serachword, String eventid,final ResponseCallback callback) { return; }



    @Override
    public void saveImage(final String imageName, byte[] data, final ResponseCallback callback) {


        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();
        // The object is placed at imageName relative to the bucket root. ImageUploadListener later
        // rebuilds a reference from this same name, so the two must stay in step.
        StorageReference mountainImagesRef = storageRef.child(imageName);

        // putBytes sends the whole array as one upload, and the returned task drives every
        // listener attached below.
        UploadTask uploadTask = mountainImagesRef.putBytes(data);

        // On failure the callback gets an empty string with the same 59 used on success, so
        // callers must test the string to tell the two outcomes apart.
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                callback.onResponse("",59);
            }
        }).addOnSuccessListener(new ImageUploadListener(this,imageName,callback));

        OnProgressListener<UploadTask.TaskSnapshot> onProgressListener = new OnProgressListener<UploadTask.TaskSnapshot>()
        {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
            }
        };

        uploadTask.addOnProgressListener(onProgressListener);

    }


    /**
     * Runs after a successful upload and starts a second asynchronous call for the download URL.
     * The callback is kept in a field so the nested DownloadUrlListener can reach it.
     */
    class ImageUploadListener implements OnSuccessListener<UploadTask.TaskSnapshot>
    {
        final String path;
        final ResponseCallback callback;

        ImageUploadListener(FirebaseStorageResources dataSource, String path,ResponseCallback callback)
        {
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();
            StorageReference imageRef = storageRef.child(path);


            // The callback fires once for this step: with the URL from DownloadUrlListener, or
            // with an empty string if the URL lookup fails.
            imageRef.getDownloadUrl().addOnSuccessListener(new DownloadUrlListener(this)).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    callback.onResponse("",59);
                }
            });
        }

        class DownloadUrlListener implements OnSuccessListener<Uri> {

            final ImageUploadListener imageUploadListener;

            DownloadUrlListener(ImageUploadListener imageUploadListener)
            {
                this.imageUploadListener = imageUploadListener;
            }

            @Override
            public void onSuccess(Uri uri) {
                // The Uri is turned into its string form before it reaches the callback, so
                // callers receive a plain String, not a Uri.
                String downloadUrl = uri.toString();
                imageUploadListener.callback.onResponse(downloadUrl,59);
            }
        }
    }







}
