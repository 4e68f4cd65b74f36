// Replaces com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served):
// one in-memory JSON tree per process, shared by every getInstance() caller, with value listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

/**
 * Holds the whole tree as nested maps in one process, applies each write to it at once, and then
 * posts a fresh snapshot on the main looper to each registered listener whose query result
 * changed. Unlike the Firebase service, nothing is sent to or received from a server, so other
 * devices never see these writes. The data is also lost when the process ends.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Object NOTHING_SENT = new Object();

    /** Maps on the tree are never changed once built: a write copies the maps along its path. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private Handler mainHandler;
    private final Random random = new Random();
    private long lastPushTime;
    private final int[] lastPushRandom = new int[12];

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        Object lastSent = NOTHING_SENT;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The tree lives in memory only, so there is nothing to persist. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Writes each (path, stored value) pair, then tells the listeners once. */
    synchronized void write(Map<List<String>, Object> updates) {
        for (Map.Entry<List<String>, Object> e : updates.entrySet()) {
            root = put(root, e.getKey(), 0, e.getValue());
        }
        fire();
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(Values.KEY_ORDER);
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        Object child = put(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            copy.remove(path.get(index));
        } else {
            copy.put(path.get(index), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        registrations.add(new Registration(query, listener));
        fire();
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.query.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    /** Sends every listener whose view of the tree changed since its last delivery a new snapshot. */
    private void fire() {
        for (final Registration r : registrations) {
            final Object view = r.query.view(read(r.query.path));
            if (r.lastSent == NOTHING_SENT || !Objects.equals(view, r.lastSent)) {
                r.lastSent = view;
                post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (FirebaseDatabase.this) {
                            if (!registrations.contains(r)) {
                                return;
                            }
                        }
                        r.listener.onDataChange(new DataSnapshot(r.query.getRef(), view));
                    }
                });
            }
        }
    }

    synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** 8 characters of time then 12 random ones; within one millisecond the random part counts up. */
    synchronized String nextPushId() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastPushRandom[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i > 0 && lastPushRandom[i] == 63) {
                lastPushRandom[i--] = 0;
            }
            lastPushRandom[i]++;
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        }
        return new String(id);
    }
}
