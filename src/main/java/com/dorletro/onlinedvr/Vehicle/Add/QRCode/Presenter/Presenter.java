/*
 * Connects the QR scan view to its interactor and router. A scanned IMEI is checked and then
 * either returned to the caller or reported to the view as an error. Back finishes without a
 * result. The view must be an Activity, because the constructor casts it for the Router.
 */
package com.dorletro.onlinedvr.Vehicle.Add.QRCode.Presenter;

import android.app.Activity;

import com.dorletro.onlinedvr.Vehicle.Add.QRCode.Interactor.Interactor;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.Interface.Interface;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.Router.Router;

public class Presenter implements Interface.Presenter, Interface.InteractorOutput
{
    Interface.View view = null;
    Interactor interactor = null;
    Router router = null;
    public Presenter(Interface.View view)
    {
        this.view = view;
        interactor = new Interactor(this);
        router = new Router((Activity) view);
    }

    @Override
    public void addError()
    {
        view.addError();
    }

    @Override
    public void addSuccess(String imei)
    {
        // A valid IMEI goes straight to the Router; the view is not notified.
        router.goToAddIMEISreen(imei);
    }

    @Override
    public void onBackPressed() {
        router.goToAddIMEISreen();
    }

    @Override
    public void onFinish(String imei)
    {
        interactor.add(imei);
    }
}
