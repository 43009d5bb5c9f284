// Stands in for com.google.firebase.auth.AuthResult of the Firebase Auth client.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
