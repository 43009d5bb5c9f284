/*
 * Change-password form with old, new and confirm fields. A click validates the input, shows the
 * loading dialog and sends the session user's id with both passwords as JSON to the presenter.
 * Results return through onChangePasswordError and onChangePasswordSuccess, which dismiss the
 * dialog and show a toast; success also closes the screen. Back and the home button go through the
 * presenter, which finishes the activity.
 */
package com.dorletro.onlinedvr.ChangePassword.View;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.cloud.GsonProvider;
import app.cloud.SessionManager;
import app.dialog.LoadingDialog;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.ChangePassword.Interface.Interface;
import com.dorletro.onlinedvr.ChangePassword.Presenter.Presenter;
import com.dorletro.onlinedvr.activities.BaseActivity;

public class ChangePasswordActivity extends BaseActivity implements Interface.View {
    EditText password;
    EditText confirmPassword;
    EditText old_password;
    TextView change_password;
    LoadingDialog dialog;

    /**
     * The presenter field has no initializer, so this assignment in the constructor is kept when
     * the instance is built.
     */
    public ChangePasswordActivity() {
        presenter = new Presenter(this);
    }

    private static enum StatusInput {
        VALID,
        INVALID_CONFIRM,
        INVALID_LENGTH
    }

    Presenter presenter;

    /**
     * Length is checked first for all three fields, so "abc" and "abd" give INVALID_LENGTH, while
     * "abcdef" and "abcdeg" give INVALID_CONFIRM.
     */
    StatusInput isValid() {
        if (password.getText().length() < 6 || confirmPassword.getText().length() < 6 || old_password.getText().length() < 6) {
            return StatusInput.INVALID_LENGTH;
        } else if (!confirmPassword.getText().toString().equals(password.getText().toString())) {
            return StatusInput.INVALID_CONFIRM;
        } else {
            return StatusInput.VALID;
        }
    }

    /**
     * Field names become the JSON keys, unless GsonProvider sets a naming policy.
     */
    private class Password {
        String UserId;
        String OldPassword;
        String NewPassword;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_change_password);
        old_password = findViewById(R.id.acp_old_password);
        password = findViewById(R.id.acp_password);
        confirmPassword = findViewById(R.id.acp_confirm_password);
        change_password = findViewById(R.id.acp_change_password);
        change_password.setOnClickListener((view) -> {
            Password passwordModel = new Password();
            passwordModel.UserId = SessionManager.getInstance().getUser().Id;
            passwordModel.OldPassword = old_password.getText().toString();
            // NewPassword comes from the confirm field; the model is only sent when VALID, and
            // VALID requires it to equal the password field.
            passwordModel.NewPassword = confirmPassword.getText().toString();
            switch (isValid()) {
                case VALID:
                    // dialog is assigned at the end of onCreate, before any click can run this
                    // listener.
                    dialog.showMessage(getResources().getText(R.string.updating_password).toString());
                    presenter.onChangePasswordClicked(GsonProvider.getGson().toJson(passwordModel));
                    break;
                case INVALID_CONFIRM:
                    Toast.makeText(this, getResources().getText(R.string.invalid_confirm_password), Toast.LENGTH_LONG).show();
                    break;
                case INVALID_LENGTH:
                    Toast.makeText(this, getResources().getText(R.string.invalid_password_length), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        });
        dialog = new LoadingDialog(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();

    }

    @Override
    public void onChangePasswordError(String code) {
        dialog.dismissSafely();
        // Only ERR_INVALID_INPUT_DATA gets the wrong-old-password message; ERR_TIME_OUT and every
        // other code get the generic failure text.
        switch (code) {
            case "ERR_INVALID_INPUT_DATA":
                Toast.makeText(this, getResources().getText(R.string.old_password_incorrect), Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(this, getResources().getText(R.string.update_account_fail), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onChangePasswordSuccess() {
        dialog.dismissSafely();
        Toast.makeText(this, getResources().getText(R.string.change_password_success), Toast.LENGTH_LONG).show();
        finish();
    }
}
