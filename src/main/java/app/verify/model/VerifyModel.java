package app.verify.model;

import app.cloud.ApiClient;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.verify.contract.VerifyCallback;

import com.dorletro.onlinedvr.models.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.net.HttpURLConnection;

public class VerifyModel {

    VerifyCallback callback;

    public VerifyModel(VerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * An empty result code means the verification succeeded.
     */
    private void dispatchResult(String imei, String code) {
        if (AppUtils.isEmpty(code)) {
            callback.onSuccess(imei);
        } else {
            callback.onFailure(code);
        }
    }

    /**
     * Only HTTP 200 yields the server's Code. Any other status, or an answer that cannot be read,
     * becomes ERR_TIME_OUT, so that code stands for every failed request, not only timeouts.
     */
    public void verify(final String imei) {
        Observable.create((ObservableEmitter<String> emitter) -> {
            ApiClient apiClient = new ApiClient();
            String response = apiClient.buildRequest(ApiClient.ApiEndpoint.VERIFY, imei);
            if (apiClient.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Result<String> result = GsonProvider.getGson().fromJson(response, Result.class);
                emitter.onNext(result.Code);
            } else {
                emitter.onNext("ERR_TIME_OUT");
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(code -> dispatchResult(imei, code), error -> dispatchResult(imei, "ERR_TIME_OUT"));
    }
}
