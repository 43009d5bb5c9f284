/*
 * Checks a sign-in code by asking SessionManager for an access token off the main thread, then
 * reports the Boolean result on the main thread: true calls onSuccess and false calls onFailure.
 */
package app.signin.checker;

import app.cloud.SessionManager;
import app.signin.callback.SignInCallback;

public class SignInChecker {
    SignInCallback callback;

    public SignInChecker(SignInCallback callback) {
        this.callback = callback;
    }

    private void handleResult(Boolean res) {
        if (!res)
            callback.onFailure();
        else
            callback.onSuccess();
    }

    public void checkSignIn(String code) {
        SessionManager
                .getInstance()
                .requestAccessTokenAsync(code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleResult);
    }
}
