// Replaces com.google.firebase.storage.FirebaseStorage (Firebase Storage, not served): the bucket is
// a folder under the process's temporary directory (the app's cache folder on Android).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
    }
}
