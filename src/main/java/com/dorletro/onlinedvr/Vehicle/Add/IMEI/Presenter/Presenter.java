/*
 * Connects the add-by-IMEI view to its interactor and router. User actions go to the interactor or
 * the router, and interactor results go back to the view. The constructor casts the view to
 * Activity, so the View must be an Activity.
 */
package com.dorletro.onlinedvr.Vehicle.Add.IMEI.Presenter;

import android.app.Activity;

import com.dorletro.onlinedvr.Vehicle.Add.IMEI.Interactor.Interactor;
import com.dorletro.onlinedvr.Vehicle.Add.IMEI.Interface.Interface;
import com.dorletro.onlinedvr.Vehicle.Add.IMEI.Router.Router;

public class Presenter implements Interface.Presenter, Interface.InteractorOutput
{
    Interface.View view = null;
    Interactor interactor = null;
    Router router = null;
    public Presenter(Interface.View view)
    {
        this.view = view;
        interactor = new Interactor(this);
        // Throws ClassCastException if the view is not an Activity.
        router = new Router((Activity) view);
    }

    @Override
    public void addError(String error)
    {
        view.addError(error);
    }

    @Override
    public void addSuccess()
    {
        view.addSuccess();
        // The view shows its toast first; the router then sets RESULT_OK and finishes the screen.
        router.goToVehicleSreen();
    }

    @Override
    public void onBackPressed() {
        router.goToVehicleSreen();
    }

    @Override
    public void onFinish(String imei)
    {
        interactor.add(imei);
    }

    @Override
    public void onQRCodeClicked()
    {
        router.goToQRCodeScreen();
    }
}
