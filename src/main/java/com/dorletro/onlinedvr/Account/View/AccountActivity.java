package com.dorletro.onlinedvr.Account.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import app.cloud.ApiClient;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.cloud.SessionManager;
import app.dialog.LoadingDialog;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.ChangePassword.View.ChangePasswordActivity;
import com.dorletro.onlinedvr.activities.BaseActivity;
import com.dorletro.onlinedvr.models.Result;
import com.dorletro.onlinedvr.models.User;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

/**
 * The signed-in user's name, email, phone and address; update sends them as USER_UPDATE, change
 * password opens ChangePasswordActivity.
 */
public class AccountActivity extends BaseActivity {
    EditText name;
    EditText email;
    EditText phone;
    EditText address;
    LoadingDialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_account);
        name = findViewById(R.id.acc_name);
        email = findViewById(R.id.acc_email);
        phone = findViewById(R.id.acc_phone);
        address = findViewById(R.id.acc_address);
        dialog = new LoadingDialog(this);

        User user = SessionManager.getInstance().getUser();
        name.setText(user.FullName);
        email.setText(user.Email);
        phone.setText(user.Phone);
        address.setText(user.Address);

        findViewById(R.id.acc_update).setOnClickListener(view -> update());
        findViewById(R.id.acc_change_password).setOnClickListener(
                view -> startActivity(new Intent(this, ChangePasswordActivity.class)));
    }

    /**
     * Sends a copy of the session's user with the typed fields; the session keeps its user until
     * the backend has accepted the copy.
     */
    void update() {
        User user = GsonProvider.getGson().fromJson(
                GsonProvider.getGson().toJson(SessionManager.getInstance().getUser()), User.class);
        user.FullName = name.getText().toString();
        user.Email = email.getText().toString();
        user.Phone = phone.getText().toString();
        user.Address = address.getText().toString();
        dialog.showMessage(getString(R.string.updating_account));
        Observable.fromCallable(() -> {
            ApiClient apiClient = new ApiClient();
            String json = apiClient.buildRequest(ApiClient.ApiEndpoint.USER_UPDATE, GsonProvider.getGson().toJson(user));
            if (apiClient.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            Type type = new TypeToken<Result<User>>() {
            }.getType();
            Result<User> result = GsonProvider.getGson().fromJson(json, type);
            return result != null && AppUtils.isEmpty(result.Code);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> onUpdated(ok ? user : null), error -> onUpdated(null));
    }

    /**
     * user is the accepted copy, or null when the backend refused it or could not be reached.
     */
    void onUpdated(User user) {
        dialog.dismissSafely();
        if (user != null) {
            SessionManager.getInstance().setUser(user);
            Toast.makeText(this, getString(R.string.update_account_success), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getString(R.string.update_account_fail), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
