package com.dorletro.onlinedvr.Vehicle.All.Presenter;

import android.app.Activity;

import com.dorletro.onlinedvr.Vehicle.All.Entity.EditVehicle;
import com.dorletro.onlinedvr.Vehicle.All.Interactor.Interactor;
import com.dorletro.onlinedvr.Vehicle.All.Interface.ManageVehicle;
import com.dorletro.onlinedvr.Vehicle.All.Router.Router;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import java.util.List;

/**
 * Presenter for the vehicle list; the interactor holds the list, the router opens the other
 * screens.
 */
public class Presenter implements ManageVehicle.Presenter, ManageVehicle.InteractorOutput {
    ManageVehicle.View view;
    ManageVehicle.Interactor interactor;
    ManageVehicle.Router router;

    /**
     * The view must be an Activity; the router starts the other screens from it.
     */
    public Presenter(ManageVehicle.View view) {
        this.view = view;
        this.interactor = new Interactor(this);
        this.router = new Router((Activity) view);
    }

    @Override
    public void onBackPressed() {
        router.goToMapScreen();
    }

    @Override
    public void onClickedAddVehicle() {
        router.goToAddImeiScreen();
    }

    @Override
    public void onClickedEditVehicle(int position) {
        interactor.getVehicle(position);
    }

    @Override
    public void onLoad() {
        interactor.load();
    }

    @Override
    public void onRemoveVehicle(List<Integer> ids) {
        interactor.removeVehicles(ids);
    }

    @Override
    public void getItemError() {
        // A stale position: the list is shown again as the interactor holds it.
        interactor.load();
    }

    @Override
    public void getItemSuccess(EditVehicle vehicle) {
        router.goToEditVehicleScreen(vehicle.vehicle, vehicle.position);
    }

    @Override
    public void loadError() {
        view.onLoadError();
    }

    @Override
    public void loadSuccess(List<VehicleDeviceWaypoint> vehicles) {
        view.onLoadSuccess(vehicles);
    }

    @Override
    public void removeVehiclesSuccess() {
        view.onRemoveSuccess();
    }

    @Override
    public void removeVehiclesError() {
        view.onRemoveError();
    }
}
