package com.dorletro.onlinedvr.Vehicle.Edit.Interactor;

import app.cloud.ApiClient;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.cloud.WaypointCache;

import com.google.gson.reflect.TypeToken;
import com.dorletro.onlinedvr.Vehicle.Edit.Interface.Interface;
import com.dorletro.onlinedvr.models.Result;
import com.dorletro.onlinedvr.models.Vehicle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

/**
 * Sends VEHICLE_EDIT in the background; the result is delivered on the main thread.
 */
public class Interactor implements Interface.Interactor {
    Interface.InteractorOutput output;

    public Interactor(Interface.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void editVehicle(String vehicleJson) {
        Observable.create((ObservableEmitter<Boolean> e) -> {
            ApiClient api = new ApiClient();
            String json = api.buildRequest(ApiClient.ApiEndpoint.VEHICLE_EDIT, vehicleJson);
            boolean value = false;
            // Success is HTTP 200 with an empty Code; anything else is an error.
            if (api.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Type type = new TypeToken<Result<Vehicle>>() {
                }.getType();
                Result<Vehicle> result = GsonProvider.getGson().fromJson(json, type);
                value = result != null && AppUtils.isEmpty(result.Code);
            }
            e.onNext(value);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (value) {
                        // The cache takes the edited plate and remark, so the list and the map
                        // show them.
                        WaypointCache.getInstance().updateVehicle(GsonProvider.getGson().fromJson(vehicleJson, Vehicle.class));
                        output.editVehicleSuccess();
                    } else {
                        output.editVehicleError();
                    }
                }, t -> output.editVehicleError());
    }
}
