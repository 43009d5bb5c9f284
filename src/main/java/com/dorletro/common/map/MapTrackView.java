package com.dorletro.common.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.media.tool.FrameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that shows a vehicle's track and a car marker following its frames. The host forwards its
 * lifecycle (onCreate, onResume, onPause, onDestroy) to it.
 */
public abstract class MapTrackView extends FrameLayout {

	/** Told when a track starts loading and when its filtered frames are ready. */
	public interface TrackListener {
		void onLoadStarted();

		/** The frames kept on the track; null when a load found nothing, empty when none were usable. */
		void onTrackLoaded(List<FrameInfo> frames);
	}

	protected TrackListener listener;
	/** The live frames updateTrack received, oldest first; null until the first one. */
	protected List<FrameInfo> track;

	public MapTrackView(Context context) {
		super(context);
	}

	public MapTrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** The map this app has: Google Maps. */
	public static MapTrackView newInstance(Context context) {
		return new GoogleMapTrackView(context);
	}

	public void setListener(TrackListener listener) {
		this.listener = listener;
	}

	public abstract void loadTrack(String path);

	public abstract void showPoint(FrameInfo frame, boolean moveToPoint);

	/** Filters the frames into the track's lines and tells the listener; null clears the map. */
	public abstract void setTrack(List<FrameInfo> frames);

	public abstract void onCreate(Bundle savedInstanceState);

	public abstract void onDestroy();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void setLocationEnabled(boolean enabled);

	public abstract void setShowCarInfo(boolean value);

	public abstract void setShowCarInfoTime(boolean value);

	/** The view is shown again: the car is brought back to the last live frame, if any. */
	public void onShow() {
		if (track != null && !track.isEmpty()) {
			showPoint(track.get(track.size() - 1), true);
		}
	}

	/**
	 * A live frame from the DVR: kept on the track and the car moved to it. A frame without a fix
	 * (0,0) is left out.
	 */
	public void updateTrack(FrameInfo frame) {
		if (frame == null || frame.latitude == 0 && frame.longitude == 0) {
			return;
		}
		if (track == null) {
			track = new ArrayList<>();
		}
		track.add(frame);
		showPoint(frame, true);
	}
}
