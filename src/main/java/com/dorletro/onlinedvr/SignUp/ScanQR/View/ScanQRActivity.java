package com.dorletro.onlinedvr.SignUp.ScanQR.View;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import app.verify.contract.VerifyView;
import app.verify.presenter.VerifyPresenter;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.SignUp.SignForm.View.SignUpActivity;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.View.AddQRCodeActivity;
import com.dorletro.onlinedvr.activities.BaseActivity;

/**
 * First step of sign-up and VerifyPresenter's view: the DVR's IMEI, typed or scanned, is verified
 * with the server before the sign-up form opens with it.
 */
public class ScanQRActivity extends BaseActivity implements VerifyView {
    /**
     * Request codes of VerifyNavigator: 1 the QR scan, 2 the sign-up form.
     */
    static final int SCAN = 1, SIGN_UP = 2;

    VerifyPresenter presenter;
    EditText imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_scan_qr);
        presenter = new VerifyPresenter(this);
        imei = findViewById(R.id.imei);
        findViewById(R.id.scan_qr).setOnClickListener(v -> presenter.openQRCode());
        findViewById(R.id.sq_verify).setOnClickListener(v -> {
            String text = imei.getText().toString().trim();
            // An empty field is refused here, without a request.
            if (text.isEmpty())
                Toast.makeText(this, R.string.verify_imei_required, Toast.LENGTH_LONG).show();
            else
                presenter.verify(text);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN && resultCode == Activity.RESULT_OK && data != null)
            imei.setText(data.getStringExtra(AddQRCodeActivity.IMEI));
        // The sign-up form's "scan another DVR" finishes it with result 1 (RegisterNavigator).
        else if (requestCode == SIGN_UP && resultCode == 1)
            presenter.openQRCode();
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
    public void showSuccess(String imei) {
        presenter.openSignUp(imei);
    }

    @Override
    public void showFailure(String errorCode) {
        Toast.makeText(this, SignUpActivity.messageOf(this, errorCode), Toast.LENGTH_LONG).show();
    }
}
