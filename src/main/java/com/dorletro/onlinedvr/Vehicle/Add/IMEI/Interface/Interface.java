/*
 * Declares the contracts of the add-by-IMEI screen. The View starts actions on the Presenter, the
 * Presenter calls the Interactor, and results come back through InteractorOutput to the View and
 * the Router.
 */
package com.dorletro.onlinedvr.Vehicle.Add.IMEI.Interface;

public interface Interface
{
    interface Router
    {
        void goToVehicleSreen();
        void goToVehicleSreen(String imei);
        void goToQRCodeScreen();
    }

    interface View
    {
        void addSuccess();
        void addError(String error);
    }

    interface Presenter
    {
        void onFinish(String imei);
        void onQRCodeClicked();
        void onBackPressed();
    }

    interface Interactor
    {
        void add(String imei);
    }


    /**
     * The Presenter implements this, so the Interactor reports back without depending on the
     * Presenter class.
     */
    interface InteractorOutput
    {
        void addSuccess();
        void addError(String error);
    }
}
