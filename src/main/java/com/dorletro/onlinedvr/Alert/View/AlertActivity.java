/*
 * Shows the vehicle actions (alerts) for the vehicles passed in the starting intent. onCreate
 * shows a loading dialog, reads the serializable vehicle list and hands it to WaypointPresenter,
 * and results come back through showActions, which dismisses the dialog and either fills the list
 * through AlertAdapter or hides it. Back and the toolbar home button both go to presenter.stop()
 * instead of the default finish. The remove menu item asks for confirmation and then deletes the
 * signed-in user's node under "request" in Firebase Realtime Database.
 */
package com.dorletro.onlinedvr.Alert.View;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.cloud.AppUtils;
import app.dialog.LoadingDialog;
import app.main.navigation.MainNavigator;
import app.route.callback.ActionListView;
import app.route.model.VehicleAction;
import app.route.presenter.WaypointPresenter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AlertActivity extends BaseActivity implements ActionListView {

    WaypointPresenter presenter;
    LoadingDialog loadingDialog;
    ListView listView;

    /**
     * The presenter is built in the constructor with this activity as its ActionListView, so it
     * exists before onCreate sets listView and loadingDialog, which showActions uses.
     */
    public AlertActivity() {
        presenter = new WaypointPresenter(this);
    }

    @Override
    public void onBackPressed() {
        presenter.stop();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_alert);
        listView = findViewById(R.id.nf_listview);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.showMessage(getResources().getText(R.string.loading_alert).toString());

        // loaded stays false when there is no intent, no extras or no vehicle list; then nothing
        // comes to showActions, so the loading dialog is dismissed here.
        boolean loaded = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra is cast to a raw ArrayList, so a Serializable of another type under this
            // key throws ClassCastException here.
            ArrayList vehicles = (ArrayList) getIntent().getExtras().getSerializable(MainNavigator.VEHICLE_EXTRA);
            if (vehicles != null) {
                presenter.loadWaypoints(vehicles);
                loaded = true;
            }
        }
        if (!loaded) {
            loadingDialog.dismissSafely();
            Toast.makeText(this, getResources().getText(R.string.timeout).toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.alert_bar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.stop();
                return true;
            case R.id.alb_remove:
                // Only the positive button acts; the negative button has no listener and just
                // closes the dialog.
                new AlertDialog.Builder(this).setTitle(getResources().getText(R.string.confirm_delete)).setMessage(getResources().getText(R.string.sure_delete_all)).setIcon(android.R.drawable.ic_delete).setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // uid stays empty when no user is signed in, and then nothing is removed;
                    // otherwise the whole request/<uid> child is deleted, not only the rows on
                    // screen.
                    String uid = "";
                    if (FirebaseAuth.getInstance().getCurrentUser() != null)
                        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    if (!AppUtils.isEmpty(uid)) {
                        FirebaseDatabase.getInstance().getReference("request").child(uid).removeValue();
                    }
                }).setNegativeButton(android.R.string.no, null).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showActions(List<VehicleAction> actions) {
        loadingDialog.dismissSafely();
        if (actions.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            ListAdapter adapter = new AlertAdapter(this, actions);
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
        }
    }
}
