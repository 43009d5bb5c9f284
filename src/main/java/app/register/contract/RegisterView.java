/*
 * What the sign-up screen shows after a registration attempt: success, or the error code.
 */
package app.register.contract;

public interface RegisterView {

    void showSuccess();

    void showFailure(String errorCode);
}
