// Replacement for the Firebase Realtime Database client (see FirebaseDatabase.java): a reference to
// one path of the local JSON database.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /** The child reference at this relative path. */
    public DatabaseReference child(String child) {
        String[] longer = Arrays.copyOf(path, path.length + 1);
        longer[path.length] = child;
        return new DatabaseReference(longer);
    }

    /**
     * Reads the data at this path from the database file and hands it to the listener on the main
     * looper, or reports onCancelled when the file can't be read.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String file = System.getProperty("flashcall.database", "stubs/database.json");
            Object value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : path) {
                if (value instanceof JSONObject) {
                    value = ((JSONObject) value).opt(key);
                } else if (value instanceof JSONArray && key.matches("\\d+")) {
                    value = ((JSONArray) value).opt(Integer.parseInt(key));
                } else {
                    value = null;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(value);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError(e.toString()));
                }
            });
        }
        return listener;
    }
}
