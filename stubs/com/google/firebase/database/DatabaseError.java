// Replacement for the Firebase Realtime Database client (see FirebaseDatabase.java): why a read
// failed.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
