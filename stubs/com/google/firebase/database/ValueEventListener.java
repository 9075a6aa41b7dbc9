/*
 * Working replacement for the realtime database client (com.google.firebase.database), which no
 * registry here serves: the database is a JSON tree in the local file that the system property
 * firebase.database.file names.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError error);
}
