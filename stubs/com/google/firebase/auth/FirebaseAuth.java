// Stands in for com.google.firebase.auth.FirebaseAuth of the Firebase Auth client, which signs in
// against Google's servers. Here a custom token is good when whoever issued it (the backend
// stand-in, when it hands out a user's FirebaseToken) has put it in issuedTokens with the uid of
// its user; signing in with it makes that user the current one. Any other token fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    /** Custom token -> uid of the user it was issued for. */
    public static final Map<String, String> issuedTokens = new ConcurrentHashMap<>();

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null before any sign-in succeeded. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String uid = token == null ? null : issuedTokens.get(token);
        if (uid == null) {
            // Fails with a plain FirebaseException, where Firebase fails with a
            // FirebaseAuthException subclass.
            return Tasks.forException(new FirebaseException("The custom token is not one that was issued"));
        }
        FirebaseUser user = new FirebaseUser(uid);
        currentUser = user;
        // Already complete on return, unlike Firebase's task, which completes after the server
        // answers.
        return Tasks.forResult(() -> user);
    }
}
