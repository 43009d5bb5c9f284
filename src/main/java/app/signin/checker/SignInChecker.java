package app.signin.checker;

import app.cloud.SessionManager;
import app.signin.callback.SignInCallback;

public class SignInChecker {
    SignInCallback navigator;

    public SignInChecker(SignInCallback navigator) {
        this.navigator = navigator;
    }

    /**
     * res must not be null; unboxing a null Boolean throws NullPointerException.
     */
    private void handleResult(Boolean res) {
        if (!res)
            navigator.onFailure();
        else
            navigator.onSuccess();
    }

    public void checkSignIn(String token) {
        SessionManager
                .getInstance()
                .refreshTokenAsync(token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleResult);
    }
}
