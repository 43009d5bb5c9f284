/*
 * Links the verify view to VerifyModel and VerifyNavigator. verify passes the IMEI to the model,
 * and its answer comes back through onSuccess or onFailure to the view. Navigation calls go
 * straight to the navigator.
 */
package app.verify.presenter;

import android.app.Activity;

import app.verify.contract.VerifyCallback;
import app.verify.contract.VerifyView;
import app.verify.model.VerifyModel;
import app.verify.navigation.VerifyNavigator;

public class VerifyPresenter implements VerifyCallback {

    VerifyView view;
    VerifyModel model;
    VerifyNavigator navigator;

    public VerifyPresenter(VerifyView view) {
        this.view = view;
        this.model = new VerifyModel(this);
        // The view must also be an Activity, or this cast throws ClassCastException.
        this.navigator = new VerifyNavigator((Activity) view);
    }

    @Override
    public void onSuccess(String imei) {
        view.showSuccess(imei);
    }

    @Override
    public void onFailure(String errorCode) {
        view.showFailure(errorCode);
    }

    public void close() {
        navigator.close();
    }

    public void openQRCode() {
        navigator.openQRCode();
    }

    public void verify(String imei) {
        model.verify(imei);
    }

    public void openSignUp(String imei) {
        navigator.openSignUp(imei);
    }
}
