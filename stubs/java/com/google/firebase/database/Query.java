// Replaces com.google.firebase.database.Query (Firebase Realtime Database, not served): ordering,
// startAt and limitToLast over the children of a location in the in-memory tree, and value listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    private static final String BY_KEY = "$key";

    final FirebaseDatabase db;
    final List<String> path;
    private String orderBy;
    private Object start;
    private int limitLast;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderBy = orderBy;
        q.start = start;
        q.limitLast = limitLast;
        return q;
    }

    /**
     * Each call here only replaces the ordering on a copy, where Firebase throws when a query gets
     * a second orderBy call.
     */
    public Query orderByChild(String childPath) {
        Query q = copy();
        q.orderBy = childPath;
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderBy = BY_KEY;
        return q;
    }

    public Query startAt(double value) {
        Query q = copy();
        q.start = value;
        return q;
    }

    /**
     * A limit of zero or less leaves the query unlimited in this stub, because view applies the
     * limit only when it is above zero, where Firebase throws IllegalArgumentException for a limit
     * that is not positive.
     */
    public Query limitToLast(int limit) {
        Query q = copy();
        q.limitLast = limit;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(this, listener);
        return listener;
    }

    /** Delivers the current value once, then removes itself. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                removeEventListener(this);
                listener.onDataChange(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                removeEventListener(this);
                listener.onCancelled(databaseError);
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(path, listener);
    }

    /** The children this query selects, in its order; a plain location gives its node unchanged. */
    Object view(Object node) {
        if (orderBy == null && start == null && limitLast == 0 || !(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Comparator<Map.Entry<String, Object>> order = new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int c = orderBy == null || BY_KEY.equals(orderBy) ? 0 : Values.compare(sortValue(a), sortValue(b));
                return c != 0 ? c : Values.KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        };
        Collections.sort(children, order);
        LinkedHashMap<String, Object> selected = new LinkedHashMap<>();
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> child : children) {
            if (start == null || Values.compare(orderBy == null || BY_KEY.equals(orderBy) ? child.getKey() : sortValue(child), start) >= 0) {
                kept.add(child);
            }
        }
        int first = limitLast > 0 ? Math.max(0, kept.size() - limitLast) : 0;
        for (Map.Entry<String, Object> child : kept.subList(first, kept.size())) {
            selected.put(child.getKey(), child.getValue());
        }
        return selected.isEmpty() ? null : selected;
    }

    private Object sortValue(Map.Entry<String, Object> child) {
        Object value = child.getValue();
        for (String key : Values.split(orderBy)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }
}
