/*
 * Puts user u1 into the signed-in state for both the app session and Firebase, against a freshly
 * reset FleetBackend, and returns that backend. The session's token is one the backend issues, and
 * its user is the backend's first account, passed through the shared Gson.
 */
package com.dorletro.onlinedvr;


import app.cloud.GsonProvider;
import app.cloud.SessionManager;

import com.dorletro.onlinedvr.models.User;
import com.google.firebase.auth.FirebaseAuth;


import stubs.backend.FleetBackend;


/** The account screens' common start: user u1 of the backend stand-in signed in (session and Firebase). */
public final class UserTests {
    public static FleetBackend signIn() throws Exception {
        FleetBackend backend = FleetBackend.start();
        // Later tests call start() again to reach this same backend's data, so reset here clears
        // whatever earlier tests left in it.
        backend.reset();
        SessionManager.getInstance().setTokenFromJson(GsonProvider.getGson().toJson(backend.issueToken("u1")));
        // The user as GET api/user gives it: the account without its password.
        SessionManager.getInstance().setUser(GsonProvider.getGson().fromJson(
                GsonProvider.getGson().toJson(backend.data.users.get(0)), User.class));
        FirebaseAuth.issuedTokens.put("fb-u1", "u1");
        FirebaseAuth.getInstance().signInWithCustomToken("fb-u1");
        return backend;
    }

}
