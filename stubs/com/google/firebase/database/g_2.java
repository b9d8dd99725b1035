// Replacement for the Firebase Realtime Database client, which is not served: g_2 is the database,
// read from the local JSON file named by the system property "flashcall.database" (by default
// stubs/database.json, relative to the working folder).
package com.google.firebase.database;

public class g_2 {
    private static final g_2 instance = new g_2();

    /** The database instance. */
    public static g_2 c() {
        return instance;
    }

    /** The root reference. */
    public d_2 a() {
        return new d_2(new String[0]);
    }
}
