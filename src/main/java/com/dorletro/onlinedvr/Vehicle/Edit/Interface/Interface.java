package com.dorletro.onlinedvr.Vehicle.Edit.Interface;

import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

/**
 * Edit-vehicle contracts. The View talks to the Presenter, which drives the Interactor and the
 * Router. Results return through InteractorOutput.
 */
public interface Interface {

    interface View {
        void onEditVehicleError();

        void onEditVehicleSuccess();
    }

    interface Presenter {
        /**
         * Receives the vehicle (m_Item1) serialized to JSON by the view.
         */
        void onClickedEditVehicle(String vehicleJson);

        void onPressedBack();
    }

    interface Interactor {
        void editVehicle(String vehicleJson);
    }

    interface InteractorOutput {
        void editVehicleError();

        void editVehicleSuccess();
    }

    interface Router {
        void goToManageVehicleScreen();

        void goToVehicleScreen(VehicleDeviceWaypoint vehicle, int position);
    }
}
