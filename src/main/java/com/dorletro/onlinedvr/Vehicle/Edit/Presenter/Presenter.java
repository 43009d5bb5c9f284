/*
 * Presenter for the edit-vehicle screen. An edit click hands the vehicle JSON to the interactor.
 * The interactor's callbacks then update the view, and on success the router closes the screen.
 */
package com.dorletro.onlinedvr.Vehicle.Edit.Presenter;

import android.app.Activity;

import com.dorletro.onlinedvr.Vehicle.Edit.Interactor.Interactor;
import com.dorletro.onlinedvr.Vehicle.Edit.Interface.Interface;
import com.dorletro.onlinedvr.Vehicle.Edit.Router.Router;

public class Presenter implements Interface.Presenter, Interface.InteractorOutput {
    Interface.View view;
    Interactor interactor;
    Router router;

    /**
     * The view must be an Activity, because the router is built from it by a cast. The interactor
     * receives this presenter as its output.
     */
    public Presenter(Interface.View view) {
        this.router = new Router((Activity) view);
        this.interactor = new Interactor(this);
        this.view = view;
    }

    @Override
    public void editVehicleError() {
        view.onEditVehicleError();
    }

    @Override
    public void editVehicleSuccess() {
        view.onEditVehicleSuccess();
        router.goToManageVehicleScreen();
    }

    @Override
    public void onClickedEditVehicle(String vehicleJson) {
        interactor.editVehicle(vehicleJson);
    }

    @Override
    public void onPressedBack() {
        router.goToManageVehicleScreen();
    }
}
