/*
 * Fetches the recorded history of one vehicle over a time range from the HTTP API and hands it to
 * a HistoryCallback. loadHistory wraps fetchHistory in an Observable that runs on the RxJava io
 * scheduler, so the blocking request stays off the main thread. The outcome is delivered on the
 * Android main thread through deliverHistory or deliverError.
 */
package app.history.loader;

import app.cloud.ApiClient;
import app.cloud.ApiEndpoints;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.history.callback.HistoryCallback;

import com.google.gson.reflect.TypeToken;
import com.dorletro.onlinedvr.models.History;
import com.dorletro.onlinedvr.models.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.text.MessageFormat;

public class HistoryLoader {
    HistoryCallback callback;

    public HistoryLoader(HistoryCallback callback) {
        this.callback = callback;
    }

    private void fetchHistory(String vehicleId, int fromTime, int toTime, ObservableEmitter emitter)
    {
        ApiClient apiClient = new ApiClient();
        // Both times are made into strings first because MessageFormat formats number arguments
        // with locale grouping, so 1600000000 would become "1,600,000,000" in an English locale.
        String responseText = apiClient.buildRequest(
                ApiClient.ApiEndpoint.HISTORY,
                MessageFormat.format(
                        ApiEndpoints.historyPointsUrl,
                        vehicleId,
                        Integer.valueOf(fromTime).toString(),
                        Integer.valueOf(toTime).toString()));
        if (apiClient.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // The anonymous TypeToken subclass keeps the generic Result<History> type at runtime,
            // which Gson needs to build Data as a History.
            Type typeHistoryResult = new TypeToken<Result<History>>(){}.getType();
            Result<History> resp = GsonProvider.getGson().fromJson(responseText, typeHistoryResult);
            // An empty Code marks success and emits Data; any other code becomes an error.
            if (AppUtils.isEmpty(resp.Code))
                emitter.onNext(resp.Data);
            else
                emitter.onError(new Throwable("empty"));
        } else
            emitter.onError(new Throwable("ERR_TIME_OUT"));

        emitter.onComplete();
    }

    private void deliverHistory(History history)
    {
        callback.onHistory(history);
    }

    private void deliverError(Throwable throwable)
    {
        // The throwable and its message are dropped here; the callback only learns that loading
        // failed.
        callback.onError();
    }

    public void loadHistory(String vehicleId, int fromTime, int toTime)
    {
        Observable
                .<History>create(emitter -> fetchHistory(vehicleId, fromTime, toTime, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::deliverHistory, this::deliverError);
    }
}
