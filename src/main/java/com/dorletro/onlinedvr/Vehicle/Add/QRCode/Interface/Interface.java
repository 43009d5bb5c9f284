/*
 * Declares the contracts of the QR scan screen. A scanned IMEI goes from the Presenter to the
 * Interactor and, if it is not empty, back through the Router to the screen that opened the
 * scanner.
 */
package com.dorletro.onlinedvr.Vehicle.Add.QRCode.Interface;

public interface Interface
{
    interface Router
    {
        void goToAddIMEISreen();
        void goToAddIMEISreen(String imei);
    }

    interface View
    {
        void addError();
    }

    interface Presenter
    {
        void onFinish(String imei);
        void onBackPressed();
    }

    interface Interactor
    {
        void add(String imei);
    }


    interface InteractorOutput
    {
        void addSuccess(String imei);
        void addError();
    }
}
