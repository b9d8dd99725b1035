// Replacement for the Firebase Realtime Database client (see FirebaseDatabase.java): a snapshot of
// the data at one path.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps one JSON value from the local database file, listing nested values as child snapshots or
 * mapping an object onto a class by reflection.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The child snapshots in key order: whole-number keys first, by value, then the others. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    children.add(new DataSnapshot(array.opt(i)));
                }
            }
        } else if (value instanceof JSONObject) {
            final JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String x, String y) {
                    boolean xn = x.matches("-?\\d{1,9}"), yn = y.matches("-?\\d{1,9}");
                    if (xn && yn) {
                        return Integer.compare(Integer.parseInt(x), Integer.parseInt(y));
                    }
                    return xn ? -1 : yn ? 1 : x.compareTo(y);
                }
            });
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        }
        return children;
    }

    /** The value mapped onto a new object of the class, each field taken from the key of its name. */
    public <T> T getValue(Class<T> type) {
        // A string, number or other value that is not a JSON object gives null in this stub,
        // unlike Firebase, which converts it to the requested type.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T result = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object v = object.get(field.getName());
                field.set(result, v == JSONObject.NULL ? null : field.getType() == String.class ? String.valueOf(v) : v);
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException("Can't map " + value + " onto " + type.getName(), e);
        }
    }
}
