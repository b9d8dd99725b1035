// Replacement for the Firebase Realtime Database client (see g_2.java): p listens for the value at
// a path.
package com.google.firebase.database;

public interface p {
    void onDataChange(a_2 snapshot);

    void onCancelled(b_2 error);
}
