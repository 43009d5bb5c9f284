/*
 * Activity that previews images in one of two fragments, chosen by an int extra in the starting
 * intent. Index 1 shows ImageGridFragment and any other value shows ImagePagerFragment, each given
 * the intent's extras as arguments. It inflates a network-failure banner and registers a
 * connectivity receiver that shows the banner while offline. On destroy it unregisters the
 * receiver and clears the image cache. When the index is 2, the gallery_preview menu item saves
 * the pager's current image to the gallery and offers a snackbar action that opens it in an
 * external viewer.
 */
package com.dorletro.onlinedvr.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.media.cache.ImageCacheManager;

import com.google.android.material.snackbar.Snackbar;
import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;
import com.dorletro.onlinedvr.uis.custom.fragment.ImageGridFragment;
import com.dorletro.onlinedvr.uis.custom.fragment.ImagePagerFragment;

public class PreviewImageActivity extends AppCompatActivity {
    /**
     * Inflated in initNetworkMonitor before the receiver is registered, so onReceive always finds
     * it inflated.
     */
    private ViewStub networkStub;

    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // A null active network counts as offline. The banner is hidden while connected
                // and shown otherwise.
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();
                networkStub.setVisibility(isConnected?View.GONE:View.VISIBLE);
            }
        }
    };

    /**
     * Selects the fragment in onCreate. It comes from the intent and is 0 when absent; the value 2
     * also enables saving from the menu.
     */
    private int fragmentIndex = 0;
    /** The gallery address of the last saved image, which the snackbar's action opens. */
    private String savedImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns on immersive fullscreen and portrait clears the flags. Any other
        // orientation value leaves the flags as they are.
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initNetworkMonitor looks up the network stub inside it.
        setContentView(R.layout.empty_content);
        initNetworkMonitor();


        Fragment fragment;
        String tag;

        Intent intent = getIntent();
        // An absent extra gives 0, which, like every value other than 1, selects the pager.
        fragmentIndex = intent.getIntExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.FRAGMENT_INDEX", 0);
        if (fragmentIndex != 1) {
            tag = ImagePagerFragment.class.getSimpleName();
            // A fragment found by tag is reused as it is. Only a newly created fragment receives
            // the intent extras as arguments.
            fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                // No fragment with this tag yet, create a new one
                fragment = new ImagePagerFragment();
                fragment.setArguments(getIntent().getExtras());
            }
        } else {
            tag = ImageGridFragment.class.getSimpleName();
            fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                // No fragment with this tag yet, create a new one
                fragment = new ImageGridFragment();
                fragment.setArguments(getIntent().getExtras());
            }
        }
        // replace adds the chosen fragment to frag_content under its tag, which is the tag the
        // findFragmentByTag lookup searches for.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_content, fragment, tag).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.image_preview, menu);
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initNetworkMonitor. The shared image cache is cleared
        // each time this activity is destroyed.
        unregisterReceiver(networkReceiver);
        ImageCacheManager.getInstance().clearCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            // The up arrow acts as back.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.gallery_preview:
                // Saving happens only when fragmentIndex is 2. The pager's current item, the image
                // shown, indexes ImageSelection.selectedImages. The item counts as handled either
                // way.
                if (fragmentIndex == 2) {
                    Bitmap bitmap = ImageSelection.selectedImages.get(((ViewPager) findViewById(R.id.pager)).getCurrentItem()).bitmap;
                    saveBitmap(bitmap);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Runs from the snackbar's action after a save. It opens savedImage in any app that handles
     * ACTION_VIEW for images, and otherwise shows a short toast.
     */
    protected void openInViewer() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The saved image's address (none if the gallery refused it) with its MIME type.
        // resolveActivity avoids starting an intent that no app can handle.
        intent.setDataAndType(savedImage != null ? Uri.parse(savedImage) : null, "image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Not support to view", Toast.LENGTH_SHORT).show();
        }
    }

    private void onSnackbarAction(View v) {
        openInViewer();
    }

    private void saveBitmap(Bitmap bitmap) {
        // insertImage stores the bitmap in the gallery, titled with the current time as a decimal
        // millisecond count. It returns the new image's URI string, or null if the insert fails,
        // and that result becomes savedImage.
        savedImage = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, String.format("%d", System.currentTimeMillis()), "Photo Dorletro iDVR");
        // The snackbar is anchored on frag_content. Its Open action calls openInViewer through
        // onSnackbarAction.
        Snackbar.make(findViewById(R.id.frag_content), R.string.photos_saved, Snackbar.LENGTH_LONG).setAction(R.string.open, this::onSnackbarAction).show();
    }

    /**
     * Inflates the banner into the network stub, then registers the receiver. It must run once,
     * after setContentView, because the stub lives in that layout and can be inflated only once.
     */
    private void initNetworkMonitor() {
        networkStub = findViewById(R.id.network);
        networkStub.setLayoutResource(R.layout.network_fail);
        networkStub.inflate();

        IntentFilter filterNet = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filterNet);
    }
}
