/*
 * Runs the session check and the waypoint load for the login screen and reports through a
 * LoginCallback. check runs SessionManager.initialize on the io scheduler and passes its Boolean
 * to handleResult on the main thread, where true calls onSuccess and false calls onFailure.
 */
package app.login.checker;

import app.cloud.SessionManager;
import app.cloud.WaypointCache;
import app.login.callback.LoginCallback;

public class LoginChecker {
    LoginCallback callback;

    public LoginChecker(LoginCallback callback) {
        this.callback = callback;
    }

    private void deliverWaypoints()
    {
        // Reads the cache's current list each time it runs instead of receiving one as an
        // argument.
        callback.onWaypoints(WaypointCache.getInstance().getWaypoints());
    }

    private void handleResult(Boolean res) {
        if (!res)
            callback.onFailure();
        else
            callback.onSuccess();
    }

    public void loadWaypoints(String userId) {
        WaypointCache.getInstance().load(this::deliverWaypoints);
        WaypointCache.getInstance().refreshWaypoints();
    }

    public void check() {
        SessionManager
                .getInstance()
                .initialize()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleResult);
    }
}
