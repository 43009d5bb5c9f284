/*
 * Shows a device's stored media as a vertical list of albums, with tabs that switch between images
 * and videos. onCreate reads the device id from the launch intent, shows a loading dialog and asks
 * AlbumPresenter to load. The presenter answers through the AlbumView callbacks: showAlbums builds
 * a fresh AlbumAdapter from the shared ImageSelection groups, and onLoadError dismisses the dialog
 * and shows a toast. A tab switch that changes the mode repeats the load. Destroying the activity
 * clears the shared selection state and stops the image loader.
 */
package com.dorletro.onlinedvr.Album.View;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.presenter.AlbumPresenter;
import app.album.view.AlbumView;
import app.dialog.LoadingDialog;

import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Map.View.VehicleBottomSheet;
import com.dorletro.onlinedvr.activities.BaseActivity;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;

public class AlbumActivity extends BaseActivity implements AlbumView {
    AlbumPresenter presenter = new AlbumPresenter(this);
    AlbumAdapter adapter;
    RecyclerView recyclerView;
    TabLayout tabLayout;
    LoadingDialog loadingDialog;
    /**
     * Starts true, so the first load in onCreate fetches images, and tapping an image tab does
     * nothing until the mode has changed.
     */
    private boolean isImageMode = true;
    /**
     * Replaced in onCreate by the device id from the intent; it is passed to the presenter and to
     * every adapter as the album type.
     */
    String albumType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_album);
        initNavigationTop();
        tabLayout = findViewById(R.id.ab_tabs);
        recyclerView = findViewById(R.id.ab_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog = new LoadingDialog(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Even tab positions mean images and odd ones mean videos; for example, position 1
                // gives video and position 2 gives image.
                boolean isImage = tab.getPosition() % 2 == 0;
                // The albums are reloaded only when the kind really changes, so choosing another
                // tab of the same kind sends no new request.
                if (isImage != isImageMode) {
                    isImageMode = isImage;
                    loadingDialog.showMessage(getResources().getText(isImageMode ? R.string.loading_image : R.string.loading_video).toString());
                    presenter.loadAlbums(albumType, isImageMode);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Must be set before the first loadAlbums below, because the presenter and the adapters
        // receive it.
        albumType = getIntent().getExtras().getString(VehicleBottomSheet.EXTRA_DEVICE_ID);
        loadingDialog.showMessage(getResources().getText(R.string.loading_image).toString());
        presenter.loadAlbums(albumType, isImageMode);
    }

    @Override
    public void showAlbums() {
        loadingDialog.dismissSafely();
        // Finishing the old adapter's action mode runs its destroy callback, which clears the
        // shared selectedPairs before the new adapter is shown.
        if (adapter != null) {
            adapter.clearSelectionMode();
        }
        // A new adapter is built instead of refreshing the old one, because its grids and its mode
        // are fixed in the constructor.
        adapter = new AlbumAdapter(AlbumActivity.this, isImageMode, albumType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handed to the presenter instead of finishing the activity here.
        presenter.goBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImageSelection keeps static state that outlives this activity, so it is reset here, and
        // any image loads still running are stopped.
        ImageSelection.clear();
        ImageLoader.getInstance().stop();
    }

    @Override
    public void onLoadError(String message) {
        loadingDialog.dismissSafely();
        Toast.makeText(getApplicationContext(), getResources().getText(R.string.timeout), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow does the same as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
