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

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the database file and posts the node at this path to the main looper: onDataChange
     * with its snapshot, or onCancelled saying why the file could not be read.
     */
    public void addValueEventListener(final ValueEventListener listener) {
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
                    listener.onDataChange(snapshot);
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError("Cannot read " + file + ": " + e));
                }
            });
        }
    }
}
