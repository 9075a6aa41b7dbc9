/*
 * Working replacement for the realtime database client (com.google.firebase.database), which no
 * registry here serves: the database is a JSON tree in the local file that the system property
 * firebase.database.file names.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    /**
     * The system property that names the JSON file holding the database.
     */
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * A reference to the node at path, a slash-separated list of keys from the root.
     */
    public DatabaseReference getReference(String path) {
        // Unlike the real client, the path is not checked for characters the database forbids.
        return new DatabaseReference(path);
    }
}
