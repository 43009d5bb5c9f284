/*
 * Registers a device by IMEI with the server off the main thread and reports the outcome to an
 * InteractorOutput on the Android main thread. The request, parsing and decision run on the io
 * scheduler inside an Observable. A 200 response with an empty result code emits an empty string;
 * every other case emits an error whose message is a code string. The subscriber turns the empty
 * string into addSuccess and any error message into addError.
 */
package com.dorletro.onlinedvr.Vehicle.Add.IMEI.Interactor;

import app.cloud.ApiClient;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;

import com.google.gson.reflect.TypeToken;
import com.dorletro.onlinedvr.Vehicle.Add.IMEI.Interface.Interface;
import com.dorletro.onlinedvr.models.Device;
import com.dorletro.onlinedvr.models.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

public class Interactor implements Interface.Interactor
{
    /**
     * Receives every outcome of add; set once by the constructor.
     */
    Interface.InteractorOutput output = null;

    public Interactor(Interface.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void add(String imei)
    {
        Observable.create((ObservableEmitter<String> emitter) -> {
            ApiClient client = new ApiClient();
            String json = client.buildRequest(ApiClient.ApiEndpoint.DEVICE_REGISTER, imei);


            // The body is parsed as a Result only for a 200 status.
            if (client.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Type type = new TypeToken<Result<Device>>(){}.getType();
                Result<Device> ret = GsonProvider.getGson().fromJson(json, type);
                // An empty result code means the device was registered
                if(AppUtils.isEmpty(ret.Code))
                    emitter.onNext("");
                else
                    emitter.onError(new Throwable(ret.Code));

            } else {
                // Any non-200 response ends as ERR_TIME_OUT, which the view shows as the general
                // failure.
                emitter.onError(new Throwable("ERR_TIME_OUT"));
            }

            // Reached on both paths: after onNext it ends the stream, and after onError RxJava
            // ignores it.
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x ->
        {
            // Only the empty string is ever emitted, so each onNext leads to addSuccess.
            if(AppUtils.isEmpty(x))
                output.addSuccess();
        }, e -> output.addError(e.getMessage()));

    }

}
