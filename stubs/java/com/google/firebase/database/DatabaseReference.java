// Replaces com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served):
// a location in the in-memory tree of FirebaseDatabase; writes are applied at once.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    /** The path may hold several segments separated by "/"; empty segments are skipped. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Values.split(pathString));
        return new DatabaseReference(db, Collections.unmodifiableList(childPath));
    }

    public DatabaseReference push() {
        return child(db.nextPushId());
    }

    /** The last path segment, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonMap(path, Values.toStored(value)));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Each key is a path relative to this location; all of them are written together. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            writes.put(child(e.getKey()).path, Values.toStored(e.getValue()));
        }
        db.write(writes);
        return Tasks.forResult(null);
    }

    /** Runs the handler against the current value and stores its result while no other write can run. */
    public void runTransaction(final Transaction.Handler handler) {
        final Transaction.Result result;
        final Object stored;
        synchronized (db) {
            MutableData data = new MutableData(db.read(path));
            result = handler.doTransaction(data);
            if (result.success) {
                db.write(Collections.singletonMap(path, result.data.stored));
            }
            stored = db.read(path);
        }
        db.post(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(null, result.success, new DataSnapshot(DatabaseReference.this, stored));
            }
        });
    }
}
