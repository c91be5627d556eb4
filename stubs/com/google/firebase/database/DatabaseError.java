// Part of the in-memory replacement for the Firebase Realtime Database: the in-memory tree fails no
// read, so nothing reports one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
