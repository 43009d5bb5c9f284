/*
 * Outcome of a registration request: success, or failure with an error code.
 */
package app.register.contract;

public interface RegisterCallback {

    void onSuccess();

    void onFailure(String errorCode);
}
