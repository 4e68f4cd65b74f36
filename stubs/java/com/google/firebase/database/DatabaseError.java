// Replaces com.google.firebase.database.DatabaseError (Firebase Realtime Database, not served).
package com.google.firebase.database;

public class DatabaseError {

    private String message;

    public String getMessage() {
        return message;
    }
}
