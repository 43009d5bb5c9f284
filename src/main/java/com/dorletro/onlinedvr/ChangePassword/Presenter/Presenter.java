/*
 * Connects the change-password view, interactor and router: clicks go to the interactor, its
 * success or error code is passed straight to the view, and back navigation goes to the router.
 */
package com.dorletro.onlinedvr.ChangePassword.Presenter;

import android.app.Activity;

import com.dorletro.onlinedvr.ChangePassword.Interactor.Interactor;
import com.dorletro.onlinedvr.ChangePassword.Interface.Interface;
import com.dorletro.onlinedvr.ChangePassword.Router.Router;

public class Presenter implements Interface.Presenter, Interface.InteractorOutput {
    Interface.View view;
    Interactor interactor;
    Router router;

    public Presenter(Interface.View view) {
        this.view = view;
        interactor = new Interactor(this);
        // The view must also be an Activity, or this cast throws ClassCastException while the
        // presenter is built.
        router = new Router((Activity) this.view);
    }

    @Override
    public void changePasswordError(String code) {
        view.onChangePasswordError(code);
    }

    @Override
    public void changePasswordSuccess() {
        view.onChangePasswordSuccess();
    }

    @Override
    public void onBackPressed() {
        router.goToMapScreen();

    }

    @Override
    public void onChangePasswordClicked(String requestJson) {
        interactor.changePassword(requestJson);
    }
}
