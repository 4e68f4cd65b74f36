// Replaces com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served):
// an unchanging copy of the data at a location (or of a query's children, in the query's order).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object data;

    DataSnapshot(DatabaseReference ref, Object data) {
        this.ref = ref;
        this.data = data;
    }

    /** Plain Java values: String, Long, Double, Boolean, HashMap, or ArrayList for array-like nodes. */
    public Object getValue() {
        return Values.toJava(data);
    }

    public <T> T getValue(Class<T> valueType) {
        return (T) Values.fromStored(data, valueType);
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return data != null;
    }

    public DataSnapshot child(String path) {
        Object node = data;
        for (String key : Values.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return children;
    }
}
