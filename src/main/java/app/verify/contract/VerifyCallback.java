/*
 * Outcome of verifying a device IMEI: success hands the IMEI back, failure an error code.
 */
package app.verify.contract;

public interface VerifyCallback {

    void onSuccess(String imei);

    void onFailure(String errorCode);
}
