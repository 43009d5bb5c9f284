package com.dorletro.onlinedvr.Vehicle;

import com.dorletro.onlinedvr.Screens;

import app.cloud.GsonProvider;
import app.cloud.SessionManager;
import app.cloud.WaypointCache;

import com.dorletro.onlinedvr.models.User;
import com.google.firebase.auth.FirebaseAuth;


import stubs.backend.FleetBackend;


/** The vehicle screens' common start: user u1 of the backend stand-in signed in, its vehicles cached. */
public final class VehicleTests {
    public static FleetBackend signIn() throws Exception {
        FleetBackend backend = FleetBackend.start();
        backend.reset();
        SessionManager.getInstance().setTokenFromJson(GsonProvider.getGson().toJson(backend.issueToken("u1")));
        User user = new User();
        user.Id = "u1";
        SessionManager.getInstance().setUser(user);
        FirebaseAuth.issuedTokens.put("fb-u1", "u1");
        FirebaseAuth.getInstance().signInWithCustomToken("fb-u1");
        boolean[] done = {false};
        WaypointCache.getInstance().stop();
        WaypointCache.getInstance().load(() -> done[0] = true);
        Screens.await(() -> done[0]);
        return backend;
    }

}
