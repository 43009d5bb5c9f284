/*
 * Links the sign-up view to RegisterModel and RegisterNavigator, and the view must also be an
 * Activity. After a successful registration it shows success and then opens login, and close and
 * cancel open login too. openQRCode returns to the caller with RESULT_FIRST_USER.
 */
package app.register.presenter;

import android.app.Activity;

import app.register.contract.RegisterCallback;
import app.register.contract.RegisterView;
import app.register.model.RegisterModel;
import app.register.navigation.RegisterNavigator;

public class RegisterPresenter implements RegisterCallback {

    RegisterView view;
    RegisterModel model;
    RegisterNavigator navigator;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
        this.model = new RegisterModel(this);
        this.navigator = new RegisterNavigator((Activity) view);
    }

    @Override
    public void onSuccess() {
        // The view is told first, before openLogin clears the task and finishes this activity.
        view.showSuccess();
        navigator.openLogin();
    }

    @Override
    public void onFailure(String errorCode) {
        view.showFailure(errorCode);
    }

    public void close() {
        navigator.openLogin();
    }

    public void openQRCode() {
        navigator.finishWithResult();
    }

    public void register(String signUpForm) {
        model.register(signUpForm);
    }

    public void cancel() {
        navigator.openLogin();
    }
}
