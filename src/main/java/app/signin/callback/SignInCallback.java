package app.signin.callback;

/**
 * Outcome of checking a sign-in code: success or failure only.
 */
public interface SignInCallback
{
    public void onSuccess();
    public void onFailure();
}
