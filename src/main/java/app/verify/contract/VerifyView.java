/*
 * What the verify screen shows: success for an IMEI, or the error code.
 */
package app.verify.contract;

public interface VerifyView {

    void showSuccess(String imei);

    void showFailure(String errorCode);
}
