/*
 * Working replacement for the realtime database client (com.google.firebase.database), which no
 * registry here serves: the database is a JSON tree in the local file that the system property
 * firebase.database.file names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    /** Listeners whose read is still waiting on the main looper. */
    private static final Set<ValueEventListener> WAITING = new HashSet<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the database file and posts the node at this path to the main looper: onDataChange
     * with its snapshot, or onCancelled saying why the file could not be read. A listener removed
     * before then is told nothing.
     */
    public void addValueEventListener(final ValueEventListener listener) {
        // Reads the file once and fires at most one callback, returning nothing; the real client
        // returns the listener and calls it again on every change.
        WAITING.add(listener);
        Handler handler = new Handler(Looper.getMainLooper());
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        try {
            if (file == null) {
                throw new IllegalStateException("no database file: set " + FirebaseDatabase.FILE_PROPERTY);
            }
            Object node = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()),
                    StandardCharsets.UTF_8));
            String key = null;
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
                    key = part;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(key, node);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (WAITING.remove(listener)) {
                        listener.onDataChange(snapshot);
                    }
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (WAITING.remove(listener)) {
                        listener.onCancelled(new DatabaseError("Cannot read " + file + ": " + e));
                    }
                }
            });
        }
    }

    public void removeEventListener(ValueEventListener listener) {
        WAITING.remove(listener);
    }
}
