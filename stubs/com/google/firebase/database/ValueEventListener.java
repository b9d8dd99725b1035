// Replacement for the Firebase Realtime Database client (see FirebaseDatabase.java): listens for the
// value at a path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
