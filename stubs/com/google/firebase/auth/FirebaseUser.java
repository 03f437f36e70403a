/* Stand-in for Firebase Authentication, which no package registry serves: the type alone. */
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
