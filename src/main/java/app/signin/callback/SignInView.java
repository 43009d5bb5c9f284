/*
 * Sign-in screen hook the presenter calls when a code is rejected.
 */
package app.signin.callback;

public interface SignInView {
    void showFailure();
}
