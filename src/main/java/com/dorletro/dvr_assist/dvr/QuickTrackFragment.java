/*
 * Hosts a map track view inside a RelativeLayout and forwards lifecycle calls and track frames to
 * it. Each constructor inflates the layout and then adds the map view. Resume, pause and show
 * reach the map after a 500 ms delay. Location tracking follows this view's visibility.
 */
package com.dorletro.dvr_assist.dvr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.media.tool.FrameInfo;
import com.dorletro.common.map.MapTrackView;
import com.dorletro.dvr_assist.LayoutIds;

public class QuickTrackFragment extends RelativeLayout {
	/**
	 * Created with the view, so the delayed map calls run on the constructing thread's looper.
	 */
	private Handler handler = new Handler();
	private MapTrackView mapTrackView;

	public QuickTrackFragment(final Context context) {
		super(context);
		initView();
	}

	public QuickTrackFragment(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public QuickTrackFragment(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(LayoutIds.quick_track_fragment, this);
		mapTrackView = MapTrackView.newInstance(getContext());
		// Added after inflation, so it sits above the inflated children.
		addView(mapTrackView);
	}

	public void onMapCreate(final Bundle savedInstanceState) {
		mapTrackView.onCreate(savedInstanceState);
	}

	public void onMapResume() {
		// Posted tasks are never cancelled. A pause posted right after a resume still runs, 500 ms
		// later and after it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mapTrackView.onResume();
			}
		}, 500);
	}

	public void onMapPause() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mapTrackView.onPause();
				// Only switched off while visible, because hiding the view already disables
				// location.
				if (getVisibility() == VISIBLE)
					mapTrackView.setLocationEnabled(false);
			}
		}, 500);
	}

	public void onMapShow(final boolean showMap) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mapTrackView.onShow();
				// Enabled only when visible and showMap is true. Otherwise the location state is
				// left unchanged.
				if (getVisibility() == VISIBLE && showMap)
					mapTrackView.setLocationEnabled(true);
			}
		}, 500);
	}

	public int onTrackEvent(final FrameInfo track) {
		mapTrackView.updateTrack(track);
		// Always returns 0, whatever the track holds.
		return 0;
	}

	@Override
	public void setVisibility(final int visibility) {
		// Skips repeat calls. A change from GONE to INVISIBLE still passes here and disables
		// location.
		if (getVisibility() == visibility)
			return;
		super.setVisibility(visibility);
		mapTrackView.setLocationEnabled(visibility == VISIBLE);
	}
}
