/*
 * Sends a sign-up form to the server and reports the outcome to a RegisterCallback. register runs
 * performRegistration on the io scheduler and passes its single result code to dispatchResult on
 * the main thread. dispatchResult turns an empty code into onSuccess and any other code into
 * onFailure.
 */
package app.register.model;

import app.cloud.ApiClient;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.register.contract.RegisterCallback;

import com.google.gson.reflect.TypeToken;
import com.dorletro.onlinedvr.models.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

public class RegisterModel {

    RegisterCallback callback;

    public RegisterModel(RegisterCallback callback) {
        this.callback = callback;
    }

    /**
     * Emits an empty code on success, otherwise the server's error code.
     */
    private void performRegistration(String signUpForm, ObservableEmitter<String> emitter) {
        String resultCode;
        ApiClient apiClient = new ApiClient();
        String response = apiClient.buildRequest(ApiClient.ApiEndpoint.REGISTER, signUpForm);
        if (apiClient.getResponseCode() == HttpURLConnection.HTTP_OK) {
            Type type = new TypeToken<Result<String>>() {
            }.getType();
            Result<String> result = GsonProvider.getGson().fromJson(response, type);
            // Codes that AppUtils.isEmpty accepts are turned into "", so dispatchResult sees a
            // single success value; a code such as "X" is passed on unchanged as the failure code.
            resultCode = AppUtils.isEmpty(result.Code) ? "" : result.Code;
        } else {
            // Every non-200 status is reported as ERR_TIME_OUT, not only timeouts.
            resultCode = "ERR_TIME_OUT";
        }
        emitter.onNext(resultCode);
        emitter.onComplete();
    }

    private void dispatchResult(String resultCode) {
        if (AppUtils.isEmpty(resultCode)) {
            callback.onSuccess();
        } else {
            callback.onFailure(resultCode);
        }
    }

    public void register(String signUpForm) {
        Observable.create((ObservableEmitter<String> emitter) -> performRegistration(signUpForm, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resultCode -> dispatchResult(resultCode));
    }
}
