// Replaces com.google.firebase.database.MutableData (Firebase Realtime Database, not served):
// the value a transaction reads and replaces.
package com.google.firebase.database;

public class MutableData {

    Object stored;

    MutableData(Object stored) {
        this.stored = stored;
    }

    public Object getValue() {
        return Values.toJava(stored);
    }

    public void setValue(Object value) {
        stored = Values.toStored(value);
    }
}
