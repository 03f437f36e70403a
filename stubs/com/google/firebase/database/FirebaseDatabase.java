/*
 * Stand-in for the Firebase Realtime Database client, which no package registry serves. There is no
 * server: the whole tree is kept in the JSON file that the system property firebase.database.file
 * names when a reference is made, and is read again each time a listener is called back.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
