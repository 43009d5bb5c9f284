/*
 * Groups the contracts of the vehicle management screen into five nested interfaces: View,
 * Presenter, Interactor, Router and InteractorOutput. Interactor methods return nothing; their
 * results arrive through the matching InteractorOutput callbacks, each of which has a success and
 * an error form.
 */
package com.dorletro.onlinedvr.Vehicle.All.Interface;

import com.dorletro.onlinedvr.Vehicle.All.Entity.EditVehicle;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import java.util.List;

public interface ManageVehicle {
    interface View {
        void onLoadError();
        void onLoadSuccess(List<VehicleDeviceWaypoint> list);
        void onRemoveError();
        void onRemoveSuccess();
    }

    interface Presenter {
        void onBackPressed();
        void onClickedAddVehicle();
        void onClickedEditVehicle(int position);
        void onLoad();
        void onRemoveVehicle(List<Integer> ids);
    }

    interface Interactor {
        /**
         * The position indexes the loaded list; an index outside that list produces getItemError
         * instead of getItemSuccess.
         */
        void getVehicle(int position);
        void load();
        /**
         * The ids are device ids, sent to the server inside RemoveVehicle.
         */
        void removeVehicles(List<Integer> ids);
    }

    interface Router {
        void goToAddImeiScreen();
        /**
         * The position is the vehicle's index in the list, as carried by EditVehicle.
         */
        void goToEditVehicleScreen(VehicleDeviceWaypoint vehicle, int position);
        void goToMapScreen();
    }

    interface InteractorOutput {
        void getItemError();
        void getItemSuccess(EditVehicle vehicle);
        void loadError();
        void loadSuccess(List<VehicleDeviceWaypoint> vehicles);
        void removeVehiclesSuccess();
        void removeVehiclesError();
    }
}
