/*
 * Gives the vehicle management screen its list of vehicles and carries out removals, reporting
 * each outcome through ManageVehicle.InteractorOutput. load stores the list returned by
 * WaypointCache, and getVehicle reads from that list by index, so getVehicle finds nothing until
 * load has run. removeVehicles sends the ids to the server on an IO thread. Back on the main
 * thread, it removes them from WaypointCache and reports success, or reports an error.
 */
package com.dorletro.onlinedvr.Vehicle.All.Interactor;

import app.cloud.ApiClient;
import app.cloud.GsonProvider;
import app.cloud.WaypointCache;

import com.google.gson.reflect.TypeToken;
import com.dorletro.onlinedvr.Vehicle.All.Entity.EditVehicle;
import com.dorletro.onlinedvr.Vehicle.All.Entity.RemoveVehicle;
import com.dorletro.onlinedvr.Vehicle.All.Interface.ManageVehicle;
import com.dorletro.onlinedvr.models.Result;
import com.dorletro.onlinedvr.models.Vehicle;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class Interactor implements ManageVehicle.Interactor {
    ManageVehicle.InteractorOutput output;
    private List<VehicleDeviceWaypoint> list = new ArrayList<>();

    public Interactor(ManageVehicle.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void getVehicle(int position) {
        // With three vehicles loaded, positions 0 to 2 return that vehicle and its index, while -1
        // or 3 produce getItemError.
        if (position < 0 || position >= list.size()) {
            output.getItemError();
        } else {
            output.getItemSuccess(new EditVehicle(list.get(position), position));
        }
    }

    @Override
    public void load() {
        list = WaypointCache.getInstance().getWaypoints();

        output.loadSuccess(list);
    }

    @Override
    public void removeVehicles(List<Integer> ids) {
        // The observable emits exactly one boolean and then completes.
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            ApiClient api = new ApiClient();

            // The request body is the RemoveVehicle JSON, and the returned string is parsed below
            // as the server's response.
            String json = api.buildRequest(ApiClient.ApiEndpoint.VEHICLE_REMOVE, GsonProvider.getGson().toJson(new RemoveVehicle(ids)));

            boolean value = false;

            // Any status other than 200 leaves value false, which reports an error.
            if (api.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Type type = new TypeToken<Result<Vehicle>>() {
                }.getType();

                Result response = GsonProvider.getGson().fromJson(json, type);

                // A 200 response still counts as a failure when it carries a non-null Code.
                value = response.Code == null;
            }
            emitter.onNext(value);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((value) -> {
                    if (value) {
                        // The cache changes only after the server confirms the removal, and on the
                        // main thread.
                        WaypointCache.getInstance().removeVehicles(ids);

                        output.removeVehiclesSuccess();
                    } else {
                        output.removeVehiclesError();
                    }
                }, error -> output.removeVehiclesError());
    }
}
