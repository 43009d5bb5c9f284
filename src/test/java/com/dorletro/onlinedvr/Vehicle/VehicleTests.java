package com.dorletro.onlinedvr.Vehicle;

import app.cloud.WaypointCache;

import com.dorletro.onlinedvr.Screens;
import com.dorletro.onlinedvr.UserTests;

import stubs.backend.FleetBackend;

/** The vehicle screens' common start: user u1 of the backend stand-in signed in, its vehicles cached. */
public final class VehicleTests {
    public static FleetBackend signIn() throws Exception {
        FleetBackend backend = UserTests.signIn();
        boolean[] done = {false};
        WaypointCache.getInstance().stop();
        WaypointCache.getInstance().load(() -> done[0] = true);
        Screens.await(() -> done[0]);
        return backend;
    }
}
