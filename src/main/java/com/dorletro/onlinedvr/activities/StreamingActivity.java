package com.dorletro.onlinedvr.activities;

import android.os.Bundle;

import app.cloud.ApiClient;
import app.cloud.AppUtils;

import com.dorletro.dvr_assist.browser.VideoActivity;
import com.dorletro.onlinedvr.Map.View.VehicleBottomSheet;
import com.dorletro.onlinedvr.models.Action;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import static app.cloud.AppUtils.CloudConfigKey.ACCESS;
import static app.cloud.AppUtils.CloudConfigKey.BUCKET;
import static app.cloud.AppUtils.CloudConfigKey.ENDPOINT;
import static app.cloud.AppUtils.CloudConfigKey.SECRET;

import java.net.HttpURLConnection;

/**
 * The live view of one vehicle, started by the vehicle sheet's live button with the device's id
 * and serial (the sheet's EXTRA_DEVICE_ID and EXTRA_SERIAL). It asks the DVR for a live stream
 * with a LIVE action under request/<uid>/<deviceId>, where the sheet's actions go, and plays the
 * stream in living mode with the cloud config's storage (OSS) parameters and the serial. Leaving
 * the screen asks the backend, in the background, to remove the serial's live preview temp.
 */
public class StreamingActivity extends VideoActivity {
    private String serial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceId = getIntent().getStringExtra(VehicleBottomSheet.EXTRA_DEVICE_ID);
        serial = getIntent().getStringExtra(VehicleBottomSheet.EXTRA_SERIAL);

        FirebaseDatabase.getInstance().getReference("request")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(deviceId)
                .push().child("0")
                .setValue(AppUtils.actionToMap(new Action(Action.ActionMode.LIVE, Action.Status.NEW, Action.Camera.FRONT)));
        // The stream is the device's own, so no streaming file is named.
        playLiving(AppUtils.getCloudConfig(ACCESS), AppUtils.getCloudConfig(SECRET),
                AppUtils.getCloudConfig(ENDPOINT), AppUtils.getCloudConfig(BUCKET), null, serial);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String sn = serial;
        io.reactivex.Observable.<Boolean>create(emitter -> {
            ApiClient client = new ApiClient();
            client.buildRequest(ApiClient.ApiEndpoint.REMOVE_LIVE_TEMP, sn);
            emitter.onNext(client.getResponseCode() == HttpURLConnection.HTTP_OK);
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(removed -> { }, error -> { });
    }
}
