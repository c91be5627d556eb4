// Part of the in-memory replacement for the Firebase Realtime Database: one path in its tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Modifier;

public class DatabaseReference {
    // Like Firebase, an object is written as its public fields.
    private static final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(
            Modifier.PRIVATE, Modifier.PROTECTED, Modifier.STATIC, Modifier.TRANSIENT).create();
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** Replaces what the path holds with value; null removes it. */
    public void setValue(Object value) {
        String[] keys = keys();
        JsonObject node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof JsonObject))
                node.add(keys[i], new JsonObject());
            node = node.getAsJsonObject(keys[i]);
        }
        JsonElement tree = gson.toJsonTree(value);
        if (tree.isJsonNull())
            node.remove(keys[keys.length - 1]);
        else
            node.add(keys[keys.length - 1], tree);
    }

    /** Reads the path once and reports it on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node = database.root;
        for (String key : keys())
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        DataSnapshot snapshot = new DataSnapshot(node == null ? null : node.deepCopy(), gson);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
