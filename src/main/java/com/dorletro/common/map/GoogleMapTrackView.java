/*
 * Displays a recorded GPS track of FrameInfo frames on a Google map, with a moving car marker and
 * a text overlay of time, altitude and speed. setTrack hands frames to ProcessTrackTask, whose
 * background step filterTrackPoints samples and filters them, builds coloured polyline segments,
 * posts them to the UI thread and reports the kept frames to the listener. showPoint and
 * updateCarMarker move the car marker on the UI thread and can extend the drawn line. The host
 * must forward onCreate, which inflates the layout and requests the map asynchronously, and then
 * onResume, onPause and onDestroy. Until onMapReady runs, googleMap is null and map operations are
 * skipped.
 */
package com.dorletro.common.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.media.tool.FrameInfo;
import com.dorletro.dvr_assist.AnimationRes;
import com.dorletro.dvr_assist.DrawableResources;
import com.dorletro.dvr_assist.LayoutIds;
import com.dorletro.dvr_assist.ResourceIds;
import com.dorletro.dvr_assist.StringIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoogleMapTrackView extends MapTrackView implements OnMapReadyCallback {

	/**
	 * Segment colours are chosen by segment index: segment n gets trackColors[n % 3], so a fourth
	 * segment reuses black.
	 */
	private static final int[] trackColors = {0xFF000000, 0xFFFF0000, 0xFF9400D3};
	private GoogleMap googleMap;
	private MapView mapView;
	private TextView timeView;
	private LocationManager locationManager;
	/**
	 * Segments built by the latest filterTrackPoints run. The list is cleared at the start of each
	 * run, and each entry is posted to the map with addPolyline.
	 */
	private List<PolylineOptions> polylines = new ArrayList<>();

	/**
	 * The single car marker is created lazily by updateCarMarker once the map exists. It is nulled
	 * whenever the track changes, so the next position creates a fresh marker.
	 */
	private Marker carMarker;

	/**
	 * Set by initViews when no last location is stored in the default preferences.
	 */
	boolean needsInitialLocation = false;
	/**
	 * Makes the first marker update centre the camera once, even when moveToPoint is false.
	 */
	boolean initialCameraPending = true;

	private BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(DrawableResources.car);
	/**
	 * Created on the constructing thread, so posted overlay updates and the posted button click
	 * run there.
	 */
	private Handler handler = new Handler();

	@Override
	public void loadTrack(String path) {
		new LoadTrackTask().execute(path);
	}

	@Override
	public void showPoint(FrameInfo frame, boolean moveToPoint) {
		updateCarMarker(frame, moveToPoint, false);
	}

	@Override
	public void setTrack(List<FrameInfo> frames) {
		// A null track clears the map and hides the overlay through the all-MIN_VALUE sentinel. It
		// also forgets the marker and clicks the follow button, which moves the camera back to the
		// device's last GPS fix. The click is posted, so it runs after this call returns.
		if (frames == null) {
			if (googleMap != null) {
				googleMap.clear();
			}
			updateInfoOverlay(Long.MIN_VALUE,Integer.MIN_VALUE,Integer.MIN_VALUE);
			carMarker = null;
			handler.post(new Runnable() {
				public void run() {
					findViewById(ResourceIds.googlemap_tarck_follow_button).performClick();
				}
			});
			return;
		}
		// A non-null list is filtered off the UI thread, and the kept frames reach
		// listener.onTrackLoaded.
		new ProcessTrackTask().execute(frames);
	}

	class LoadTrackTask extends AsyncTask<String, Void, List<FrameInfo>> {
		@Override
		protected List<FrameInfo> doInBackground(String... params) {
			// Without a MapInstanceHolder instance, the task yields null, which onPostExecute
			// passes to the listener.
			if (MapInstanceHolder.getInstance() != null) {
				String path = params[0];
				MapInstanceHolder.getInstance();
				throw null;
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onLoadStarted runs on the UI thread before the background work and is paired with
			// onTrackLoaded in onPostExecute.
			if (listener != null) {
				listener.onLoadStarted();
			}
		}

		@Override
		protected void onPostExecute(List<FrameInfo> frames) {
			super.onPostExecute(frames);
			if (listener != null) {
				listener.onTrackLoaded(frames);
			}
		}
	}
	
	class ProcessTrackTask extends AsyncTask<List<FrameInfo>, Void, List<FrameInfo>> {
		@Override
		protected List<FrameInfo> doInBackground(List<FrameInfo>... params) {
			List<FrameInfo> frames = params[0];
			return filterTrackPoints(frames);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (listener != null) {
				listener.onLoadStarted();
			}
		}

		@Override
		protected void onPostExecute(List<FrameInfo> frames) {
			super.onPostExecute(frames);
			if (listener != null) {
				listener.onTrackLoaded(frames);
			}
		}
	}

	public GoogleMapTrackView(Context context) {
		super(context);
	}

	public GoogleMapTrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoogleMapTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// Get an activity
	private Activity getActivity() {
		Context c = getContext();

		// Walks down the ContextWrapper chain until it finds an Activity. It returns null if the
		// chain ends at a context that is not an Activity, which makes callers skip their
		// UI-thread work.
		while (c instanceof ContextWrapper) {
	        if (c instanceof Activity) {
	            return (Activity)c;
	        }
	        c = ((ContextWrapper)c).getBaseContext();
	    }

		return null;
	}

	/**
	 * Runs on the background thread and returns the frames that became polyline points. It mutates
	 * the frames passed in, marking used frames TYPE_CONVERTED with coordinates as normalised by
	 * LatLng.
	 */
	private List<FrameInfo> filterTrackPoints(List<FrameInfo> frames) {

		List<FrameInfo> result = new ArrayList<>();

		// Resets the marker and segments so the new track does not mix with the previous one.
		carMarker = null;
		polylines.clear();

		List<LatLng> points = new ArrayList<>();
		List<FrameInfo> addFrames = new ArrayList<>();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		LatLng prevLatLng = null;
		FrameInfo prevFrame = null;
		int index = 0;
		// Counts sampling steps from 1, so with interval 3, steps 3, 6, 9 and so on are dropped.
		int iframe = 1;
		int totalPoints = 36000;
		int increase = 1;
		int interval = 0;

		// Beyond 36000 frames, every increase-th frame is stepped over and every interval-th step
		// is skipped. For 100000 frames, increase = 2 and 50000 / (50000 % 36000) = 3, so one step
		// in three is dropped. For 72000 frames the 36000 steps fit, so none is skipped.
		if (frames.size() > totalPoints) {
			increase = frames.size() / totalPoints;
			if (frames.size() / increase % totalPoints != 0)
				interval = (frames.size() / increase) / (frames.size() / increase % totalPoints);
		}

		Log.i("GoogleMapTrackView", "increase = " + increase);
		Log.i("GoogleMapTrackView", "interval = " + interval);

		while (index < frames.size()) {
			// Dropped steps still advance index, which keeps the stride over the list constant.
			if (interval != 0 && iframe % interval == 0) {
				index += increase;
				iframe++;
				continue;
			}

			FrameInfo frame = frames.get(index);

			// Latitude and longitude both zero are treated as no fix, and a zero timestamp as
			// missing time.
			if (frame.latitude == 0 && frame.longitude == 0) {
				index += increase;
				iframe++;
				continue;
			}

			if (frame.timestamp == 0) {
				index += increase;
				iframe++;
				continue;
			}

			LatLng latLng = new LatLng(frame.latitude, frame.longitude);

			// Only raw frames feed the first pass. Converted or pending frames are stepped over
			// here but are still read by the fallback pass below.
			if (frame.type == FrameInfo.TYPE_RAW) {
				frame.latitude = latLng.latitude;
				frame.longitude = latLng.longitude;
				frame.type = FrameInfo.TYPE_CONVERTED;

				// Timestamps are in seconds, since updateCarMarker multiplies them by 1000 for
				// Date. A gap of more than 1800 s (30 minutes) therefore closes the current
				// segment and starts a new one.
				if (prevFrame != null && frame.timestamp - prevFrame.timestamp > 1800) {
					// A segment with fewer than two points is discarded together with its frames.
					if (points.size() >= 2) {
						PolylineOptions poly = new PolylineOptions().width(10f).color(trackColors[polylines.size() % trackColors.length]).addAll(points);
						polylines.add(poly);
						for(LatLng point: points) {
							builder.include(point);
						}
						result.addAll(addFrames);
					}

					points = new ArrayList<>();
					addFrames = new ArrayList<>();
				}

				// prevLatLng is updated even when a point is rejected, so only the jumping point
				// is dropped. For latitudes 10.0, 11.5, 11.6, the second is rejected, and the
				// third is accepted because it is compared with 11.5.
				if (prevLatLng == null || Math.abs(latLng.latitude - prevLatLng.latitude) < 1 && Math.abs(latLng.longitude - prevLatLng.longitude) < 1) {
					points.add(latLng);
					addFrames.add(frame);
				}
				prevFrame = frame;
				prevLatLng = latLng;
			}

			index += increase;
			iframe++;
		}

		// Flushes the last open segment, which no time gap closed.
		if (points.size() >= 2) {
			PolylineOptions poly = new PolylineOptions().width(10f).color(trackColors[polylines.size() % trackColors.length]).addAll(points);
			polylines.add(poly);
			for(LatLng point: points) {
				builder.include(point);
			}
			result.addAll(addFrames);
		}

		// This fallback runs when no segment reached two points. It walks again with the same
		// stride but without the zero, timestamp and time-gap filters, and converts pending frames
		// too.
		if (polylines.size() == 0) {
			// Attempt to show all points, even invalid ones

			// If only one point, duplicate it
			if (frames.size() == 1) {
				// The copy is appended to the caller's own list, so one frame yields two identical
				// points, which is enough for a polyline.
				FrameInfo copy = new FrameInfo();
				copy.altitude = frames.get(0).altitude;
				copy.heading = frames.get(0).heading;
				copy.type = frames.get(0).type;
				copy.latitude = frames.get(0).latitude;
				copy.longitude = frames.get(0).longitude;
				copy.speed = frames.get(0).speed;
				copy.timestamp = frames.get(0).timestamp;
				frames.add(copy);
			}

			List<LatLng> compat_points = new ArrayList<>();
			prevLatLng = null;
			prevFrame = null;
			index = 0;
			iframe = 1;

			while (index < frames.size()) {
				if (interval != 0 && iframe % interval == 0) {
					index += increase;
					iframe++;
					continue;
				}

				FrameInfo frame = frames.get(index);
				LatLng latLng = new LatLng(frame.latitude, frame.longitude);

				if (frame.type == FrameInfo.TYPE_RAW || frame.type == FrameInfo.TYPE_PENDING) {
					frame.latitude = latLng.latitude;
					frame.longitude = latLng.longitude;
					frame.type = FrameInfo.TYPE_CONVERTED;
				}

				// Unlike the first pass, prevLatLng moves only when a point is kept. After a jump,
				// every later point is compared with the last kept one.
				if (prevLatLng == null || Math.abs(latLng.latitude - prevLatLng.latitude) < 1 && Math.abs(latLng.longitude - prevLatLng.longitude) < 1) {
					compat_points.add(latLng);
					result.add(frame);
					prevFrame = frame;
					prevLatLng = latLng;
				}
				index += increase;
				iframe++;
			}

			// Assume that this track is valid and show it
			if (compat_points.size() >= 2) {
				PolylineOptions poly = new PolylineOptions().width(10f).color(trackColors[polylines.size() % trackColors.length]).addAll(compat_points);
				polylines.add(poly);
				for(LatLng point: compat_points) {
					builder.include(point);
				}
			} else {
				// With fewer than two points there is nothing to draw, so an empty list is
				// returned.
				result.clear();
			}
		}

		try {
			// addPolyline must run on the UI thread, so each segment is posted separately. If the
			// map or Activity is missing, segments stay only in polylines.
			for(final PolylineOptions poly: polylines) {
				if (googleMap != null && getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							googleMap.addPolyline(poly);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.i("GoogleMapTrackView", "gpsDataList.size() = " + result.size());
		return result;
	}

	private void initViews() {
		// Inflates the layout into this view. mapView, and through onMapReady later googleMap,
		// exist only after this has run.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.googlemap_track_view, this);

		mapView = findViewById(ResourceIds.googlemap_tarck_bmapView);
		mapView.getMapAsync(this);

		findViewById(ResourceIds.googlemap_tarck_follow_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs either the fine or the coarse location permission. It then centres on the
				// last known GPS fix at zoom 15, doing nothing if there is none.
				if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					return;
				}

				Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location == null) {
					return;
				}

				LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
				if (googleMap != null) {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15f));
				}
			}
		});

		findViewById(ResourceIds.googlemap_tarck_car_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Centres on the car marker at zoom 15, and does nothing until updateCarMarker has
				// created a marker.
				if (carMarker == null) {
					return;
				}

				LatLng latlng = carMarker.getPosition();
				if (googleMap != null) {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15f));
				}
			}
		});

		findViewById(ResourceIds.googlemap_tarck_zoom_in).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (googleMap != null) {
					googleMap.moveCamera(CameraUpdateFactory.zoomIn());
				}
			}
		});

		findViewById(ResourceIds.googlemap_tarck_zoom_out).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (googleMap != null) {
					googleMap.moveCamera(CameraUpdateFactory.zoomOut());
				}
			}
		});

		timeView = findViewById(ResourceIds.googlemap_track_time);

		locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

		// Empty strings mean no location was saved, which flags needsInitialLocation.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		String latstr = sp.getString("last_location_latitude", "");
		String longstr = sp.getString("last_location_longitude", "");
		if (latstr.isEmpty() || longstr.isEmpty()) {
			needsInitialLocation = true;
		} else {
			// taken from preferences
			new LatLng(Double.parseDouble(latstr), Double.parseDouble(longstr));
		}
	}

	private boolean showCarInfo = true;
	private boolean showCarInfoTime = true;

	/**
	 * Posts to handler, so callers on any thread reach timeView on its own thread. All three
	 * MIN_VALUE fades the view out, and any other value fades it in if hidden. Speed is multiplied
	 * by 3.6, so 10 prints "36.0km/h", and the time is treated as milliseconds.
	 */
	private void updateInfoOverlay(final long time, final int altitude, final int speed) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!showCarInfo)
					return;

				if (time == Long.MIN_VALUE && altitude == Integer.MIN_VALUE && speed == Integer.MIN_VALUE) {
					if (timeView.getVisibility() == View.VISIBLE) {
						timeView.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimationRes.alpha_dismiss));
						timeView.setVisibility(View.INVISIBLE);
					}
				} else if (timeView.getVisibility() != View.VISIBLE) {
					timeView.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimationRes.alpha_show));
					timeView.setVisibility(View.VISIBLE);
				}

				String timestr = "";

				// With the time switched off, the text starts with the three-space separator.
				if (showCarInfoTime)
					timestr += android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", new Date(time)).toString();

				DecimalFormat decimalFormat = new DecimalFormat();
				decimalFormat.applyPattern("0.0");

				timeView.setText(timestr + "   " + getContext().getString(StringIds.altitude) + ":" + altitude + "m" + "   " + getContext().getString(StringIds.speed) + ":" + decimalFormat.format(speed * 3.6f) + "km/h");
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews assigns mapView, so it must run before mapView.onCreate.
		initViews();

		if (mapView != null) {
			mapView.onCreate(savedInstanceState);
		}
	}

	@Override
	public void onDestroy() {
		// setMyLocationEnabled is called only while a location permission is held, because the map
		// rejects it otherwise. Nulling googleMap makes later calls skip all map work.
		if (mapView != null) {
			mapView.onDestroy();
		}

		if (googleMap != null) {
			if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				googleMap.setMyLocationEnabled(false);
			}
			googleMap = null;
		}

		track = null;
	}

	public GoogleMap getGoogleMap() {
		return googleMap;
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}

		if (googleMap != null) {
			// Traffic starts off here and is switched on by updateCarMarker when drawTrack is
			// true.
			googleMap.setTrafficEnabled(false);
		}
	}

	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		googleMap.getUiSettings().setAllGesturesEnabled(true);

		if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		googleMap.setMyLocationEnabled(true);
	}

	@Override
	public void setLocationEnabled(final boolean enabled) {
		if (googleMap != null) {
			if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				googleMap.setMyLocationEnabled(enabled);
			}
		}
	}

	@Override
	public void setShowCarInfo(boolean value) {
		showCarInfo = value;
	}

	@Override
	public void setShowCarInfoTime(boolean value) {
		showCarInfoTime = value;
	}

	/**
	 * Works on the UI thread, and returns silently when no Activity is found. When a marker
	 * already exists, its old position is kept so that drawTrack can join it to the new one.
	 */
	public void updateCarMarker(final FrameInfo frame, final boolean moveToPoint, final boolean drawTrack) {
		if (getActivity() == null) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (drawTrack && googleMap != null) {
					googleMap.setTrafficEnabled(true);
				}

				LatLng latlng = new LatLng(frame.latitude, frame.longitude);

				LatLng prev = null;
				if (carMarker == null) {
					MarkerOptions options = new MarkerOptions().position(latlng).icon(carIcon).zIndex(13.0f).draggable(true);
					// If the map is not ready, the update is dropped entirely, and no overlay
					// change or camera move happens.
					if (googleMap == null) {
						return;
					}
					carMarker = googleMap.addMarker(options);
				} else {
					prev = carMarker.getPosition();
				}

				carMarker.setPosition(latlng);
				if(googleMap != null) {
					try {
						// Rotation is the heading relative to the camera bearing. For heading 30
						// and bearing 90, (30 + 360 - 90) % 360 = 300.
						carMarker.setRotation((frame.heading + 360 - googleMap.getCameraPosition().bearing) % 360);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Timestamp seconds become milliseconds for the overlay's Date.
				updateInfoOverlay(frame.timestamp * 1000L,frame.altitude,frame.speed);

				if (moveToPoint && googleMap != null) {
					googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
				}

				if (initialCameraPending) {
					initialCameraPending = false;
					if (googleMap != null) {
						googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
					}
				}

				// Draws a black two-point segment from the previous position, but not for a jump
				// of one degree or more in latitude or longitude.
				if (drawTrack && prev != null && Math.abs(latlng.latitude - prev.latitude) < 1 && Math.abs(latlng.longitude - prev.longitude) < 1) {
					List<LatLng> points = new ArrayList<>();
					points.add(prev);
					points.add(latlng);
					PolylineOptions poly = new PolylineOptions().width(10f).color(trackColors[0]).addAll(points);
					if (googleMap != null) {
						googleMap.addPolyline(poly);
					}
				}
			}}
		);
	}

}
