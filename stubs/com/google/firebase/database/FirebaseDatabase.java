// Replacement for the Firebase Realtime Database client, which is not served: the database, read
// from the local JSON file named by the system property "flashcall.database" (by default
// stubs/database.json, relative to the working folder).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** The database instance. */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
