package app.signin.callback;

/**
 * Outcome of checking a sign-in token: success or failure only.
 */
public interface SignInCallback
{
    public void onSuccess();
    public void onFailure();
}
