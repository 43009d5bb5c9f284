/*
 * Screen where the user types or scans an IMEI to register a vehicle. Typing keeps an error label
 * in step with whether the field is empty. The add button validates the field, shows a loading
 * dialog and passes the IMEI to the Presenter; the result comes back through addSuccess or
 * addError, and both dismiss the dialog. The QR menu item first requests camera permission, and
 * the Presenter opens the scanner only once access is granted; the scanned IMEI returns through
 * onActivityResult into the text field.
 */
package com.dorletro.onlinedvr.Vehicle.Add.IMEI.View;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;

import app.dialog.LoadingDialog;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Vehicle.Add.IMEI.Interface.Interface;
import com.dorletro.onlinedvr.Vehicle.Add.IMEI.Presenter.Presenter;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.View.AddQRCodeActivity;
import com.dorletro.onlinedvr.activities.BaseActivity;

public class AddImeiActivity extends BaseActivity implements Interface.View
{
    LoadingDialog dialog;
    /**
     * Request code for the scanner screen: the Router starts the scanner with it and
     * onActivityResult matches it.
     */
    public static final int ADD = 1;
    /**
     * Request code for the camera permission request, matched in onRequestPermissionsResult.
     */
    final int PERMISSION = 1;

    private void checkPermission()
    {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.CAMERA},
                PERMISSION);
    }

    AppCompatEditText imeiText = null;
    AppCompatButton addButton = null;
    TextView error = null;
    /**
     * Built during field initialization, before onCreate runs, and its Router keeps a reference to
     * this activity.
     */
    Presenter presenter = new Presenter(this);

    @Override
    public void addError(String error)
    {
        // dialog is assigned at the end of onCreate, and these callbacks follow a click, so it is
        // set by the time they run.
        dialog.dismissSafely();
        this.error.setVisibility(View.VISIBLE);
        // The two known codes have their own text; any other, such as ERR_TIME_OUT, shows the
        // general failure.
        switch(error)
        {
            case "ERR_IMEI_NOT_EXISTED":
                this.error.setText(getResources().getText(R.string.imei_invalid));
                break;
            case "ERR_IMEI_BEEN_USED":
                this.error.setText(getResources().getString(R.string.imei_used));
                break;
            default:
                this.error.setText(getResources().getString(R.string.add_imei_fail));
                break;
        }
    }

    @Override
    public void addSuccess()
    {
        dialog.dismissSafely();
        Toast.makeText(this, getResources().getText(R.string.add_imei_success), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == ADD)
        {

            // A cancelled scan or a result without extras leaves the field unchanged.
            if(resultCode == AddQRCodeActivity.RESULT_OK && data.getExtras() != null)
            {
                String imei = data.getExtras().getString(AddQRCodeActivity.IMEI);
                // setText fires the TextWatcher, which hides the error label unless the scanned
                // value is empty.
                imeiText.setText(imei);
            }
        }
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_add_imei);
        imeiText = findViewById(R.id.ai_imei);
        addButton = findViewById(R.id.ai_add);
        error = findViewById(R.id.ai_error);
        error.setVisibility(View.GONE);

        imeiText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the required message at once; any character hides the label,
                // including a server error shown earlier.
                if(s.length() == 0)
                {
                    error.setVisibility(View.VISIBLE);
                    error.setText(getResources().getText(R.string.imei_required));
                }
                else
                {
                    error.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });


        addButton.setOnClickListener(view ->
        {
            // The watcher runs only when the text changes, so without this check an untouched
            // empty field would be submitted.
            if(imeiText.getText().length() == 0)
            {
                error.setVisibility(View.VISIBLE);
                error.setText(getResources().getText(R.string.imei_required));
            }
            else
            {
                error.setVisibility(View.GONE);
                dialog.showMessage(getResources().getText(R.string.adding_vehicle).toString());
                presenter.onFinish(imeiText.getText().toString());
            }
        });

        // Created last; the click listener reads it only on a click, which comes after onCreate
        // has returned.
        dialog = new LoadingDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.add_vehicle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch(id)
        {
            // The toolbar's up arrow takes the same route as the back key.
            case android.R.id.home:
                presenter.onBackPressed();
                return true;

            case R.id.qrcode_white:
                // The scanner opens only later, from onRequestPermissionsResult, after the user
                // grants camera access.
                checkPermission();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSION:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    presenter.onQRCodeClicked();
                }
                else
                {
                    Toast.makeText(this, getResources().getText(R.string.need_permission_camera), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
