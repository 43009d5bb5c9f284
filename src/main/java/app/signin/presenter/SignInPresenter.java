/*
 * Drives the sign-in screen: as SignInChecker's callback it opens the map on success and shows a
 * failure on the view otherwise, and it routes closing and QR scanning through SignInNavigator.
 * The view must also be an Activity, since the constructor casts it.
 */
package app.signin.presenter;

import android.app.Activity;

import app.signin.callback.SignInCallback;
import app.signin.callback.SignInView;
import app.signin.checker.SignInChecker;
import app.signin.ui.SignInNavigator;

public class SignInPresenter implements SignInCallback {
    SignInView view;
    SignInChecker checker;
    SignInNavigator navigator;

    public SignInPresenter(SignInView view)
    {
        this.view = view;
        this.checker = new SignInChecker(this);
        navigator = new SignInNavigator((Activity) view);
    }

    @Override
    public void onSuccess() {
        // A valid code opens the map as a fresh task.
        navigator.openMap();
    }

    @Override
    public void onFailure() {
        view.showFailure();
    }

    public void close() {
        navigator.close();
    }

    public void checkSignIn(String code) {
        checker.checkSignIn(code);
    }

    public void openScanQr() {
        navigator.openScanQr();
    }
}
