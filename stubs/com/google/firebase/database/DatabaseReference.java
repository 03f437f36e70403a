/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path into the JSON
 * tree. A listener gets the node's current data once, on the main looper, as the real client calls
 * it back after the data arrives.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    /** The whole tree is a local file already, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), read()));
            }
        });
        return listener;
    }

    private JsonElement read() {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement node = JsonParser.parseReader(reader);
            for (String key : path.split("/")) {
                node = node.isJsonObject() && node.getAsJsonObject().has(key)
                        ? node.getAsJsonObject().get(key) : JsonNull.INSTANCE;
            }
            return node;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the database file " + file, e);
        }
    }
}
