/*
 * Keeps one shared in-memory list of the user's vehicles with their latest waypoints, held by a
 * singleton. load fetches the vehicle list over REST and the first Firebase snapshot of waypoints,
 * zips the two and copies each waypoint onto its vehicle. refreshWaypoints then keeps patching
 * that list from live Firebase updates until stop. The list can be saved to SharedPreferences and
 * restored between runs, and changed by updateVehicle and removeVehicles.
 */
package app.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorletro.onlinedvr.models.Result;
import com.dorletro.onlinedvr.models.Vehicle;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;
import com.dorletro.onlinedvr.models.Waypoint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class WaypointCache {
    private final String nodeName = "waypoint";
    /**
     * load and loadFromPrefs replace the list outright, while the other methods change it in
     * place. getWaypoints hands out this same list, so callers see later changes.
     */
    private List<VehicleDeviceWaypoint> waypoints;
    /**
     * Subscription made by refreshWaypoints; stop or the next refresh disposes of it.
     */
    private Disposable refreshing;
    final String tag = WaypointCache.class.getSimpleName();
    private static WaypointCache INSTANCE = new WaypointCache();
    final String prefsKey = tag + ".WAYPOINT";

    private WaypointCache() {
        waypoints = new ArrayList<>();
    }

    public static WaypointCache getInstance() {
        return INSTANCE;
    }

    private Observable<List<VehicleDeviceWaypoint>> createVehicleSource() {
        return Observable.create(emitter -> fetchVehicleWaypoints(emitter));
    }

    private Observable<List<WaypointEntry>> createFirebaseSource() {
        return Observable.create(emitter -> listenWaypoints(emitter));
    }

    /**
     * Runs on the subscribing thread, so the blocking request happens on the io scheduler. Success
     * needs a 200, an empty Code and non-null Data. Anything else signals an error, which fails
     * the whole zip in load.
     */
    private void fetchVehicleWaypoints(ObservableEmitter<List<VehicleDeviceWaypoint>> emitter) {
        ApiClient api = new ApiClient();
        String result = api.buildRequest(ApiClient.ApiEndpoint.VEHICLE_WITH_DEVICE,
                SessionManager.getInstance().getUser().Id);

        if (api.getResponseCode() == HttpURLConnection.HTTP_OK) {
            Type vehicleType = new TypeToken<Result<ArrayList<VehicleDeviceWaypoint>>>() {
            }.getType();
            Result<ArrayList<VehicleDeviceWaypoint>> vehicleResult = GsonProvider.getGson().fromJson(result,
                    vehicleType);
            if (null != vehicleResult && AppUtils.isEmpty(vehicleResult.Code) && null != vehicleResult.Data) {
                emitter.onNext(vehicleResult.Data);
                emitter.onComplete();
                return;
            }
        }
        emitter.onError(new Throwable("empty"));
    }

    /**
     * The listener stays registered after the first emission, so every change under the node emits
     * the full list again, until the subscription ends; then it is removed where it was added.
     */
    private void listenWaypoints(ObservableEmitter emitter) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(nodeName)
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        ValueEventListener listener = ref
                .addValueEventListener(new ValueEventListener() {
                    private WaypointEntry toEntry(DataSnapshot dataSnapshot) {
                        String vehicleId = dataSnapshot.getKey();
                        Waypoint waypoint = dataSnapshot.getValue(Waypoint.class);
                        return new WaypointEntry(vehicleId, waypoint);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.onError(new Throwable(databaseError.getDetails()));
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each child's key is taken as a vehicle id and its value as a Waypoint.
                        // toList gathers all the children of one snapshot into a single list, so
                        // every change emits the complete set.
                        Observable.just(dataSnapshot).flatMapIterable(ds -> ds.getChildren()).map(ds -> toEntry(ds)).toList()
                                .subscribe(entries -> emitter.onNext(entries));
                    }
                });
        emitter.setCancellable(() -> ref.removeEventListener(listener));
    }

    /**
     * Adopts the vehicle list as the cache. For each vehicle it copies the waypoint of the first
     * Firebase entry whose vehicleId equals m_Item2.Id. Matched entries are removed from the
     * Firebase list so later vehicles skip them, and the break right after the removal stops the
     * loop from going on over a changed list. A vehicle with no entry keeps the waypoint it
     * arrived with.
     */
    private List mergeWaypoints(List vehicleSources, List firebaseSources) {
        waypoints = vehicleSources;
        for (VehicleDeviceWaypoint vm : (List<VehicleDeviceWaypoint>) vehicleSources) {
            for (WaypointEntry wpvm : (List<WaypointEntry>) firebaseSources) {
                if (vm.m_Item2.Id.equals(wpvm.vehicleId)) {
                    vm.waypoint = wpvm.waypoint;
                    firebaseSources.remove(wpvm);
                    break;
                }
            }
        }
        return waypoints;
    }

    /**
     * Same matching as mergeWaypoints, but against the current cache, so only waypoints change;
     * entries for vehicles not in the cache are ignored.
     */
    private void applyFirebaseWaypoints(List firebaseSources) {
        for (VehicleDeviceWaypoint vm : waypoints) {
            for (WaypointEntry wpvm : (List<WaypointEntry>) firebaseSources) {
                if (vm.m_Item2.Id.equals(wpvm.vehicleId)) {
                    vm.waypoint = wpvm.waypoint;
                    firebaseSources.remove(wpvm);
                    break;
                }
            }
        }
    }

    /**
     * Stops live updates and empties the list in place, which also empties any list a caller got
     * from getWaypoints.
     */
    public void stop() {
        if (null != refreshing)
            refreshing.dispose();

        if (null != waypoints)
            waypoints.clear();
    }

    /**
     * m_Item1.set copies entry's fields into every cached vehicle whose m_Item1.Id matches.
     */
    public void updateVehicle(Vehicle entry) {
        for (VehicleDeviceWaypoint vm : waypoints) {
            if (vm.m_Item1.Id.equals(entry.Id)) {
                vm.m_Item1.set(entry);
            }
        }
    }

    public List<VehicleDeviceWaypoint> getWaypoints() {
        return waypoints;
    }

    public void loadFromPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<ArrayList<VehicleDeviceWaypoint>>() {
        }.getType();
        // A missing preference yields an empty string, for which Gson returns null, so the cache
        // falls back to an empty list.
        waypoints = gson.fromJson(sp.getString(prefsKey, ""), type);
        if (waypoints == null)
            waypoints = new ArrayList<>();
    }

    /**
     * The callback fires only after both sources have produced a list; the first list of each is
     * used, so the Firebase listener is removed then. Errors are printed, and the callback is not
     * called.
     */
    public void load(Callback callback) {
        // The merge runs on the io thread and the callback on the main thread.
        Observable.zip(createVehicleSource(), createFirebaseSource(), (vehicles, entries) -> mergeWaypoints(vehicles, entries))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (null != callback)
                        callback.onDone();
                }, throwable -> throwable.printStackTrace());
    }

    /** Follows the waypoints until stop or the next call, which replaces this listener. */
    public void refreshWaypoints() {
        if (null != refreshing)
            refreshing.dispose();
        refreshing = createFirebaseSource()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Runs on the main thread for each snapshot, the same thread as the load
                    // callback.
                    applyFirebaseWaypoints(list);
                }, throwable -> throwable.printStackTrace());
    }

    public void clearPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    /**
     * Empties the caller's list as it goes. For each id only the first cached vehicle with a
     * matching m_Item1.Id is removed, and the break keeps the loop valid after the removal.
     */
    public void removeVehicles(List<Integer> vehicleIds) {
        while (vehicleIds.size() > 0) {
            int id = vehicleIds.get(0);
            for (VehicleDeviceWaypoint vm : waypoints) {
                if (vm.m_Item1.Id.equals(id)) {
                    waypoints.remove(vm);
                    break;
                }
            }
            vehicleIds.remove(0);
        }
    }

    public void saveToPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new GsonBuilder().create();
        editor.putString(prefsKey, gson.toJson(waypoints));
        // commit writes synchronously, so the call blocks until the JSON is stored.
        editor.commit();
    }

    public interface Callback {
        void onDone();
    }

    /**
     * One Firebase child, with its key as vehicleId and its value as waypoint.
     */
    private class WaypointEntry {
        private WaypointEntry(String id, Waypoint wp) {
            vehicleId = id;
            waypoint = wp;
        }

        String vehicleId;
        Waypoint waypoint;
    }
}
