/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path into the JSON
 * tree. A listener gets the node's current data on the main looper, as the real client calls it
 * back after the data arrives, and again after each setValue() that touches the node, until it is
 * removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {

    /** The listeners still attached, each with the reference that it listens on. */
    private static final Map<ValueEventListener, DatabaseReference> LISTENERS = new LinkedHashMap<>();

    private final String file;
    private final String path;

    DatabaseReference(String path) {
        this(System.getProperty(FirebaseDatabase.FILE_PROPERTY), path);
    }

    private DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(file, path + "/" + name);
    }

    /** The whole tree is a local file already, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        LISTENERS.put(listener, this);
        post(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }

    /** Writes the value into the file, then calls back each listener above or below this node. */
    public void setValue(Object value) {
        JsonElement root = readTree();
        JsonObject node = root.getAsJsonObject();
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!node.has(keys[i]) || !node.get(keys[i]).isJsonObject()) {
                node.add(keys[i], new JsonObject());
            }
            node = node.getAsJsonObject(keys[i]);
        }
        node.add(keys[keys.length - 1], new Gson().toJsonTree(value));
        try {
            Files.write(Paths.get(file), root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot write the database file " + file, e);
        }
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : new ArrayList<>(LISTENERS.entrySet())) {
            DatabaseReference reference = entry.getValue();
            if (reference.file.equals(file) && ((path + "/").startsWith(reference.path + "/")
                    || (reference.path + "/").startsWith(path + "/"))) {
                reference.post(entry.getKey());
            }
        }
    }

    private void post(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LISTENERS.get(listener) == DatabaseReference.this) {
                    listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), read()));
                }
            }
        });
    }

    private JsonElement read() {
        JsonElement node = readTree();
        for (String key : path.split("/")) {
            node = node.isJsonObject() && node.getAsJsonObject().has(key)
                    ? node.getAsJsonObject().get(key) : JsonNull.INSTANCE;
        }
        return node;
    }

    private JsonElement readTree() {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the database file " + file, e);
        }
    }
}
