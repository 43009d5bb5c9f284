/*
 * Sends the password-change JSON to the USER_UPDATE_PASSWORD endpoint on an IO thread and reports
 * to the presenter on the main thread. An empty result code means success; any other code,
 * including the fallback "ERR_TIME_OUT", goes to changePasswordError.
 */
package com.dorletro.onlinedvr.ChangePassword.Interactor;

import app.cloud.ApiClient;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;

import com.google.gson.reflect.TypeToken;
import com.dorletro.onlinedvr.ChangePassword.Interface.Interface;
import com.dorletro.onlinedvr.models.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

public class Interactor implements Interface.Interactor {
    Interface.InteractorOutput output;

    public Interactor(Interface.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void changePassword(String requestJson) {
        Observable.create((ObservableEmitter<String> e) -> {
            ApiClient apiClient = new ApiClient();
            String json = apiClient.buildRequest(ApiClient.ApiEndpoint.USER_UPDATE_PASSWORD, requestJson);
            String code = "";
            // Only HTTP 200 is parsed; an empty or missing Code in that body counts as success,
            // and every other status is reported as ERR_TIME_OUT.
            if (apiClient.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Type type = new TypeToken<Result<Boolean>>() {
                }.getType();
                Result<Boolean> result = GsonProvider.getGson().fromJson(json, type);
                code = AppUtils.isEmpty(result.Code) ? "" : result.Code;
            } else {
                code = "ERR_TIME_OUT";
            }
            e.onNext(code);
            e.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            if (AppUtils.isEmpty(s)) {
                output.changePasswordSuccess();
            } else {
                output.changePasswordError(s);
            }
        }, error -> output.changePasswordError("ERR_TIME_OUT"));
    }
}
