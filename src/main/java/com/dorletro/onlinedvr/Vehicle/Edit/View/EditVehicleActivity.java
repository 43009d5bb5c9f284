/*
 * Screen for editing a vehicle's plate and remark. It fills its fields from the vehicle passed in
 * the starting intent. On update it requires a non-empty plate, shows a loading dialog, writes the
 * fields back into the vehicle and hands m_Item1 as JSON to the presenter. The presenter answers
 * with onEditVehicleError or onEditVehicleSuccess, which dismiss the dialog and toast a message
 * naming the plate.
 */
package com.dorletro.onlinedvr.Vehicle.Edit.View;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import app.dialog.LoadingDialog;
import app.cloud.GsonProvider;
import app.cloud.AppUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Vehicle.All.View.ManageVehicleActivity;
import com.dorletro.onlinedvr.Vehicle.Edit.Interface.Interface;
import com.dorletro.onlinedvr.Vehicle.Edit.Presenter.Presenter;
import com.dorletro.onlinedvr.activities.BaseActivity;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import java.text.MessageFormat;

public class EditVehicleActivity extends BaseActivity implements Interface.View{
    Presenter presenter;
    TextInputEditText plate, remark, phone;
    Button update;
    VehicleDeviceWaypoint vehicle;
    int position;
    LoadingDialog dialog;
    /**
     * The presenter is built in the constructor, before onCreate, so it holds this activity from
     * the start; its router casts the activity to Activity.
     */
    public EditVehicleActivity() {
        this.presenter = new Presenter(this);
    }

    /**
     * Only the plate is required; remark and phone may be left empty.
     */
    boolean isValid() {
        return !AppUtils.isEmpty(plate.getText().toString());
    }

    @Override
    public void onBackPressed() {
        presenter.onPressedBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_edit_vehicle);
        remark = findViewById(R.id.ev_remark);
        plate = findViewById(R.id.ev_plate);
        phone = findViewById(R.id.ev_phone);
        update = findViewById(R.id.ev_update);

        Intent intent = getIntent();


        vehicle = (VehicleDeviceWaypoint) intent.getSerializableExtra(ManageVehicleActivity.VEHICLE);
        // Position falls back to -1 when the extra is absent. Without a vehicle extra, the fields
        // stay blank.
        position = intent.getIntExtra(ManageVehicleActivity.POSITION, -1);
        if (vehicle != null) {
            plate.setText(vehicle.m_Item1.Plate);
            remark.setText(vehicle.m_Item1.Remark);
            phone.setText(vehicle.m_Item2.Phone);
        }
        update.setOnClickListener((v) ->{
           if (isValid()) {
               dialog.showMessage(getResources().getText(R.string.updating_vehicle).toString());
               // Only the plate and remark are copied back into m_Item1, and only m_Item1 is
               // serialized; the phone field is shown but not sent.
               vehicle.m_Item1.Plate = plate.getText().toString();
               vehicle.m_Item1.Remark = remark.getText().toString();
               presenter.onClickedEditVehicle(GsonProvider.getGson().toJson(vehicle.m_Item1));
           }
           else
               Toast.makeText(this, getResources().getText(R.string.fill_error), Toast.LENGTH_LONG).show();
        });
        // The dialog is created after the listener is set. This works because the listener runs
        // only on a later click.
        dialog = new LoadingDialog(this);
    }

    @Override
    public void onEditVehicleError() {
        dialog.dismissSafely();
        // The plate is passed to MessageFormat as argument 0 for the string resource's pattern.
        Toast.makeText(
                this,
                MessageFormat.format(getResources().getText(R.string.update_vehicle_fail).toString(), vehicle.m_Item1.Plate),
                Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public void onEditVehicleSuccess() {
        dialog.dismissSafely();
        Toast.makeText(
                this,
                MessageFormat.format(getResources().getText(R.string.update_vehicle_success).toString(), vehicle.m_Item1.Plate),
                Toast.LENGTH_LONG
        ).show();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button behaves like back and leaves through the presenter. Any other
        // item goes to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
