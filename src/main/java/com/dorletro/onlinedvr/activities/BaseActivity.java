/*
 * Base activity that builds a shared frame from activity_base, whose view stubs hold an app bar, a
 * network-failure banner and the subclass's content. onCreate inflates the app bar, makes its
 * toolbar the support action bar with an up arrow, and inflates the banner. It then registers a
 * connectivity receiver that shows the banner while no network is connected; onDestroy unregisters
 * it. Subclasses call setContent after super.onCreate to inflate their own layout. They may also
 * toggle fullscreen, which hides or restores the system bars and collapses or restores the app
 * bar.
 */
package com.dorletro.onlinedvr.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dorletro.idvr.R;

public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    protected AppBarLayout appBarLayout;

    protected ViewStub content;

    protected ViewStub actionBar;

    protected ViewStub navTop;
    /**
     * Once this stub is inflated, setVisibility on it applies to the inflated banner, which is how
     * the receiver toggles it.
     */
    private ViewStub network;
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The only action this receiver is registered for.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // A null active network counts as disconnected. The banner is GONE while connected
                // and VISIBLE otherwise.
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();
                network.setVisibility(isConnected?View.GONE:View.VISIBLE);
            }
        }
    };


    private void init(){
        IntentFilter filterNet = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // This registration pairs with the unregisterReceiver call in onDestroy.
        registerReceiver(networkReceiver, filterNet);
    }

    /**
     * Sets immersive flags that hide the status and navigation bars and lay content out behind
     * them. It then slides the app bar up by the toolbar's bottom and sets its height to 0, so the
     * app bar no longer takes space. It needs appBarLayout and toolbar, so it can only run after
     * onCreate.
     */
    protected void goFullscreen() {
        // hide status bar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE);


        // hide actionbar
        appBarLayout.animate().translationY(-toolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarParams.height = 0;
        appBarLayout.setLayoutParams(appBarParams);
    }

    protected void hideActionBar() {
        // On a stub that has already been inflated, this hides the inflated app bar.
        actionBar.setVisibility(View.GONE);
    }

    /**
     * A ViewStub can be inflated only once, so this may be called at most once per activity.
     */
    protected void initNavigationTop() {
        navTop = findViewById(R.id.nav_top);
        navTop.setLayoutResource(R.layout.tabbar);
        navTop.inflate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before the stubs are looked up. The app bar's views are then
        // found inside the inflated bar.
        setContentView(R.layout.activity_base);


        actionBar = findViewById(R.id.actionbar);
        actionBar.setLayoutResource(R.layout.appbar);
        View bar = actionBar.inflate();

        appBarLayout = bar.findViewById(R.id.appbarlayout);

        toolbar = bar.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which arrives in subclasses as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        network = findViewById(R.id.network);
        network.setLayoutResource(R.layout.network_fail);
        network.inflate();
        init();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }



    protected void setColor() {
        appBarLayout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        toolbar.setDrawingCacheBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Must be called after super.onCreate, because the content stub lives in activity_base. Like
     * the other stubs, it can be inflated only once.
     */
    protected void setContent(int layout) {
        content = findViewById(R.id.content);
        content.setLayoutResource(layout);
        content.inflate();
    }



    /**
     * Reverses goFullscreen: it clears the system UI flags, restores the app bar's height to the
     * toolbar's measured height, and slides the bar back to zero translation.
     */
    protected void stopFullscreen() {
        // show status bar

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarParams.height = toolbar.getHeight();
        appBarLayout.setLayoutParams(appBarParams);

        // show actionbar
        appBarLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
    }

}
