// Stands in for com.google.android.gms.maps.SupportMapFragment of the Google Maps SDK
// (play-services-maps): an androidx Fragment, so a layout's <fragment> tag and findFragmentById
// find it, holding one GoogleMap stand-in sized by the fragment's view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        map.view = view;
        return view;
    }

    /** The callback gets the map on the main thread, after this returns. */
    public void getMapAsync(OnMapReadyCallback callback) {
        map.deliver(callback);
    }
}
