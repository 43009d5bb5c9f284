package com.dorletro.onlinedvr.SignUp.SignForm.View;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.cloud.GsonProvider;
import app.register.contract.RegisterView;
import app.register.presenter.RegisterPresenter;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.View.AddQRCodeActivity;
import com.dorletro.onlinedvr.activities.BaseActivity;
import com.dorletro.onlinedvr.models.Register;

/**
 * The sign-up form and RegisterPresenter's view: the verified IMEI (extra AddQRCodeActivity.IMEI)
 * with a phone number and a password make the account; success goes to the login screen.
 */
public class SignUpActivity extends BaseActivity implements RegisterView {
    RegisterPresenter presenter;
    TextView imei;
    EditText phone, password, confirmPassword;

    /**
     * The message of a server code (or ERR_TIME_OUT, which stands for any failed request).
     */
    public static String messageOf(Context context, String code) {
        switch (code) {
            case "ERR_IMEI_NOT_EXISTED":
                return context.getString(R.string.verify_imei_invalid);
            case "ERR_IMEI_BEEN_USED":
                return context.getString(R.string.verify_imei_used);
            case "ERR_PHONE_BEEN_USED":
                return context.getString(R.string.signup_phone_used);
            case "ERR_INVALID_INPUT_DATA":
                return context.getString(R.string.signup_invalid_input);
            case "ERR_TIME_OUT":
                return context.getString(R.string.signup_no_server);
            default:
                return context.getString(R.string.signup_failed, code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_sign_up);
        presenter = new RegisterPresenter(this);
        imei = findViewById(R.id.su_imei);
        phone = findViewById(R.id.su_phone);
        password = findViewById(R.id.su_password);
        confirmPassword = findViewById(R.id.su_confirm_password);
        imei.setText(getIntent().getStringExtra(AddQRCodeActivity.IMEI));
        findViewById(R.id.su_change_imei).setOnClickListener(v -> presenter.openQRCode());
        findViewById(R.id.su_sign_in).setOnClickListener(v -> presenter.cancel());
        findViewById(R.id.su_sign_up).setOnClickListener(v -> {
            int error = check();
            if (error != 0) {
                Toast.makeText(this, error, Toast.LENGTH_LONG).show();
                return;
            }
            Register register = new Register();
            register.Imei = imei.getText().toString();
            register.Phone = phone.getText().toString().trim();
            register.Password = password.getText().toString();
            presenter.register(GsonProvider.getGson().toJson(register));
        });
    }

    /**
     * The message of the first rule the fields break, checked as the other forms check theirs
     * (a password of at least 6 characters, then the confirmation); 0 when they keep all.
     */
    int check() {
        if (phone.getText().toString().trim().isEmpty())
            return R.string.signup_phone_required;
        if (password.getText().length() < 6)
            return R.string.signup_password_length;
        if (!password.getText().toString().equals(confirmPassword.getText().toString()))
            return R.string.signup_confirm_mismatch;
        return 0;
    }

    @Override
    public void onBackPressed() {
        presenter.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            presenter.close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSuccess() {
        Toast.makeText(this, R.string.signup_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFailure(String errorCode) {
        Toast.makeText(this, messageOf(this, errorCode), Toast.LENGTH_LONG).show();
    }
}
