/*
 * Working replacement for the realtime database client (com.google.firebase.database), which no
 * registry here serves: the database is a JSON tree in the local file that the system property
 * firebase.database.file names.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /**
     * Gives a plain Exception, not the real DatabaseException.
     */
    public Exception toException() {
        return new Exception(message);
    }
}
