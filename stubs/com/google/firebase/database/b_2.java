// Replacement for the Firebase Realtime Database client (see g_2.java): b_2 is why a read failed.
package com.google.firebase.database;

public class b_2 {
    private final String message;

    b_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
