// Stand-in for Firebase Realtime Database: an in-memory tree, empty at start, no server.
// Nodes are never changed in place: a write copies the maps along its path, so a snapshot
// holding a node keeps the data as it was.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private Object root;
    private final List<String> watchedPaths = new ArrayList<>();
    private final List<ValueEventListener> watchers = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The node at path: a read-only map, a String, Number or Boolean, or null. */
    Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    void write(String path, Object value) {
        List<Object> before = new ArrayList<>();
        for (String watched : watchedPaths) {
            before.add(read(watched));
        }
        root = put(root, keys(path), 0, normalize(value));
        for (int i = 0; i < before.size(); i++) {
            if (!Objects.equals(before.get(i), read(watchedPaths.get(i)))) {
                deliver(watchedPaths.get(i), watchers.get(i));
            }
        }
    }

    void listen(String path, ValueEventListener listener, boolean keep) {
        if (keep) {
            watchedPaths.add(path);
            watchers.add(listener);
        }
        deliver(path, listener);
    }

    void unlisten(String path, ValueEventListener listener) {
        for (int i = watchers.size() - 1; i >= 0; i--) {
            if (watchers.get(i) == listener && watchedPaths.get(i).equals(path)) {
                watchers.remove(i);
                watchedPaths.remove(i);
            }
        }
    }

    /** Calls the listener later on the main thread, with the data as it is then. */
    private void deliver(String path, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read(path))));
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> keys, int i, Object value) {
        if (i == keys.size()) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        String key = keys.get(i);
        Object child = put(map.get(key), keys, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    /** A value as stored: maps become read-only sorted maps without null or empty children. */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            // Numbers are kept as given, unlike Firebase, which reads whole numbers back as Long.
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) {
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
            return map.isEmpty() ? null : Collections.unmodifiableMap(map);
        }
        // Firebase stores a List as index-keyed children and an object by its fields; this stub
        // rejects both.
        throw new IllegalArgumentException("Cannot store " + value.getClass().getName());
    }
}
