/*
 * Loads the notification list from the server and reports it to the NotificationsCallback given at
 * construction. loadNotifications wraps fetchNotifications in an Observable, runs the request on
 * the io scheduler and observes on the main thread. There deliverNotifications calls onLoaded and
 * deliverError calls loadError.
 */
package app.notifications.model;

import app.cloud.ApiClient;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.notifications.contract.NotificationsCallback;

import com.google.gson.reflect.TypeToken;
import com.dorletro.onlinedvr.models.Notification;
import com.dorletro.onlinedvr.models.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public class NotificationsModel {

    NotificationsCallback callback;

    public NotificationsModel(NotificationsCallback callback) {
        this.callback = callback;
    }

    private void fetchNotifications(ObservableEmitter<ArrayList<Notification>> emitter) {
        ApiClient apiClient = new ApiClient();
        String response = apiClient.buildRequest(ApiClient.ApiEndpoint.NOTIFICATIONS, "");
        // Any status other than HTTP 200 ends in the error path.
        if (apiClient.getResponseCode() == HttpURLConnection.HTTP_OK) {
            Type type = new TypeToken<Result<ArrayList<Notification>>>() {
            }.getType();
            Result<ArrayList<Notification>> result = GsonProvider.getGson().fromJson(response, type);
            // An empty Code is the server's success mark, and only then is Data emitted; a
            // response that parses to null also counts as a failure.
            if (result != null && AppUtils.isEmpty(result.Code)) {
                emitter.onNext(result.Data);
            } else {
                emitter.onError(new Throwable("request notifications fail"));
            }
        } else {
            emitter.onError(new Throwable("request server fail"));
        }
        // Once onError has been sent the emitter ignores onComplete, so calling it on every path
        // does no harm.
        emitter.onComplete();
    }

    private void deliverNotifications(ArrayList<Notification> notifications) {
        callback.onLoaded(notifications);
    }

    private void deliverError(Throwable throwable) {
        // The throwable's message is dropped, so the callback only learns that loading failed.
        callback.loadError();
    }

    Observable<ArrayList<Notification>> notificationsObservable() {
        return Observable.create(this::fetchNotifications);
    }

    /**
     * Fetches the notifications in the background and delivers them on the main thread.
     */
    public void loadNotifications() {
        // Each call sends a new request; the result arrives later through the callback, not as a
        // return value.
        notificationsObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::deliverNotifications, this::deliverError);
    }
}
