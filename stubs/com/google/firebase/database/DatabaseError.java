/* Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the type alone. */
package com.google.firebase.database;

public class DatabaseError {
}
