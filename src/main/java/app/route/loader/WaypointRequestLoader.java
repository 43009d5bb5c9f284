/*
 * Watches the request node of the signed-in user in the Firebase Realtime Database and turns each
 * snapshot into, for every requested waypoint, the list of its non-LIVE actions. loadWaypoints
 * subscribes on the io scheduler, and the listener feeds each snapshot to matchWaypoints on the
 * main thread. matchWaypoints pairs those entries with the given waypoints by id and hands the
 * result to the callback.
 */
package app.route.loader;

import app.cloud.AppUtils;
import app.route.callback.VehiclesCallback;
import app.route.model.VehicleActions;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

// lấy các waypoint và actions được request
public class WaypointRequestLoader {
    private VehiclesCallback callback;
    private DatabaseReference requestReference;
    private ValueEventListener listener;
    private io.reactivex.disposables.Disposable loading;

    public WaypointRequestLoader(VehiclesCallback callback) {
        this.callback = callback;
    }

    private Observable<List<RequestEntry>> createRequest() {
        // getCurrentUser() must return a user here; calling this before sign-in throws a
        // NullPointerException.
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Each call replaces requestReference, listener and loading, so detachListener only
        // removes the latest one.
        requestReference = FirebaseDatabase.getInstance().getReference("request").child(userId);
        return Observable.create(emitter -> {
            attachListener(emitter);
        });
    }

    private void attachListener(ObservableEmitter emitter) {
        // addValueEventListener calls onDataChange once with the current data and again after
        // every change, so the callback can fire many times per subscription.
        listener = requestReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled listener, for example one denied read access, ends the stream with
                // onComplete, so subscribers see no error.
                emitter.onComplete();
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<RequestEntry> requestEntries = new ArrayList<>();
                for (DataSnapshot waypoint_snap : snapshot.getChildren()) {// Một RequestEntry cho mỗi waypoint được request
                    String id = waypoint_snap.getKey();
                    List<Action> actions = new ArrayList<>();
                    for (DataSnapshot action_snap : waypoint_snap.getChildren()) {
                        Action action = AppUtils.parseAction(action_snap);
                        // LIVE actions are dropped; a waypoint whose only actions are LIVE still
                        // gets an entry with an empty list.
                        if (action.name != Action.ActionMode.LIVE)
                            actions.add(action);
                    }
                    requestEntries.add(new RequestEntry(id, actions));
                }
                emitter.onNext(requestEntries);
            }
        });
        // Captured in a local so the cancellable removes the listener added here, even after a
        // later call overwrites the field.
        ValueEventListener added = listener;
        emitter.setCancellable(() -> requestReference.removeEventListener(added));
    }

    private void matchWaypoints(List<VehicleDeviceWaypoint> waypoints, List<RequestEntry> entries) {
        List<VehicleActions> vehicleActions = new ArrayList<>();
        // Result keeps the order of waypoints; each waypoint takes the first entry whose key
        // equals its m_Item2.Id, and waypoints without an entry are left out.
        for (VehicleDeviceWaypoint waypoint : waypoints)
            for (RequestEntry entry : entries)
                if (waypoint.m_Item2.Id.equals(entry.waypointId)) {
                    vehicleActions.add(new VehicleActions(waypoint.m_Item1, entry.actions, entry.waypointId));
                    // Removing the matched entry stops it pairing with a later waypoint of the
                    // same id, and the list is rebuilt for each snapshot; the break right after
                    // leaves the loop before its iterator would see the change and throw.
                    entries.remove(entry);
                    break;
                }
        callback.onVehiclesLoaded(vehicleActions);
    }

    public void loadWaypoints(List<VehicleDeviceWaypoint> waypoints) {
        loading = createRequest()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(entries -> matchWaypoints(waypoints, entries));
    }

    /**
     * Before loadWaypoints there is nothing to detach. A listener not yet attached on the
     * background thread is then never attached.
     */
    public void detachListener()
    {
        if (loading != null)
            loading.dispose();
    }
    private class RequestEntry {
        String waypointId;
        List<Action> actions;

        RequestEntry(String id, List<Action> actions) {
            this.waypointId = id;
            this.actions = actions;
        }
    }
}
