/*
 * Drives a map replay of one vehicle's recorded route using views in the host activity. showRoute
 * stores the map and waypoints, draws the path with start, end and moving vehicle markers, and
 * sizes the seek bar to the waypoint indices. The seek bar is the single point of control:
 * dragging and the timed playback stream both set its progress, and its change listener moves and
 * rotates the vehicle marker, keeps it on screen and shows that waypoint's time and speed.
 * Playback is an RxJava stream that emits the remaining waypoints one at a time, and the same
 * per-step delay sets the marker animation length.
 */
package com.dorletro.onlinedvr.History.View

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cloud.AppUtils
import app.cloud.VehicleMarkerFactory
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.dorletro.idvr.R
import com.dorletro.onlinedvr.activities.ViewIds
import com.dorletro.onlinedvr.models.VehicleWaypointData
import com.dorletro.onlinedvr.models.WaypointData
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.roundToInt

class HistoryReplayDialog(activity: Activity, vehicle: VehicleWaypointData) {
    val markerIconFactory: VehicleMarkerFactory = VehicleMarkerFactory()
    val activity: Activity
    val vehicle: VehicleWaypointData
    lateinit var map: GoogleMap
    var waypoints: ArrayList<WaypointData>? = null
    val tag = HistoryReplayDialog::class.java.simpleName
    lateinit var marker: Marker
    /**
     * Per-waypoint playback delays in milliseconds, each about half the previous; speedIndex 0..3
     * selects one, and the speed label shows it as x1, x2, x4 or x8.
     */
    val speedDelays = arrayOf(250L, 125L, 62L, 31L)
    var speedIndex = 0
    /**
     * True while replay runs; the seek bar listener animates the marker only in this state, and
     * stopReplay clears it.
     */
    var playing = false
    /**
     * Handle of the running playback stream; it is disposed before each new start and on stop, so
     * one stream at most drives the seek bar.
     */
    var playbackSubscription: io.reactivex.disposables.Disposable? = null

    private fun stackBitmaps(icon: Bitmap, text: Bitmap): Bitmap {
        val resSeparator = 10
        // The canvas is as wide as the wider bitmap and tall enough for both plus a 10 px gap,
        // with each image centered horizontally and the icon on top; a 48x48 icon over an 80x20
        // label gives 80x78, with the icon at x=16 and the label at y=58.
        val height: Int = icon.height + text.height + resSeparator
        val width: Int = if (icon.width > text.width) icon.width else text.width
        val stackedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(stackedBitmap)
        canvas.drawBitmap(icon, 1f * (width - icon.width) / 2, 0f, null)
        canvas.drawBitmap(
            text, 1f * (width - text.width) / 2,
            1f * icon.height + resSeparator, null
        )
        return stackedBitmap
    }

    private fun fetchAddress(wp: WaypointData) {
        // The lookup runs on the io scheduler and the result is applied on the main thread because
        // it touches views; success shows the address and failure shows "---", both in black,
        // replacing the blue prompt that the seek bar listener sets.
        io.reactivex.Observable.create(ReverseGeocodeSource(wp))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { it: String -> val addressTv = activity.findViewById<TextView>(ViewIds.hr_address)
                    addressTv.text = it
                    activity.findViewById<TextView>(ViewIds.hr_address)
                        .setTextColor(ContextCompat.getColor(activity, R.color.colorBlack))
                },
                { throwable: Throwable ->
                    val addressTv = activity.findViewById<TextView>(ViewIds.hr_address)
                    addressTv.text = "---"
                    activity.findViewById<TextView>(ViewIds.hr_address)
                        .setTextColor(ContextCompat.getColor(activity, R.color.colorBlack))
                }
            )
    }

    private fun createMarkerIcon(context: Context, text: String?, resId: Int): Bitmap? {
        val icon = AppUtils.getBitmapFromDrawable(context, resId)
        // Returns null when the drawable yields no bitmap; otherwise the text label is stacked
        // under the icon.
        if (icon != null) {
            val labelBitmap = createLabelBitmap(context, text)
            return stackBitmaps(icon, labelBitmap)
        }
        return null
    }

    private fun createLabelBitmap(context: Context, text: String?): Bitmap {
        // The first child is cast to TextView, so the label layout must keep its text view at
        // index 0.
        val rawView = LayoutInflater.from(context).inflate(R.layout.label_vehicle, null) as ViewGroup
        val labelTv = rawView.getChildAt(0) as TextView
        labelTv.text = text

        val measureSpec = View.MeasureSpec.makeMeasureSpec(
            0, View.MeasureSpec.UNSPECIFIED
        )
        // UNSPECIFIED lets the inflated label take its natural size; the measured size sizes the
        // bitmap, and layout positions the children before draw.
        rawView.measure(measureSpec, measureSpec)
        val w = rawView.measuredWidth
        val h = rawView.measuredHeight
        rawView.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        rawView.draw(canvas)
        return bitmap
    }

    val frameCount = 60

    fun animateMarker(
        marker: Marker, startPosition: LatLng,
        toPosition: LatLng
    ) {
        // Counts from 1 to 60; each update turns the count into v = count / 60 and places the
        // marker at start + v * (end - start), so a count of 30 puts it halfway.
        val valueAnimator = ValueAnimator.ofInt(1, frameCount)
        val stepDelay: Long = speedDelays[speedIndex]
        // The slide lasts exactly one playback delay at the current speed, so it ends about when
        // the next waypoint is emitted.
        valueAnimator.duration = stepDelay
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { valueAnimator ->
            val v = valueAnimator.animatedValue as Int * 1f / frameCount
            marker.position = LatLng(
                startPosition.latitude + v * (toPosition.latitude - startPosition.latitude),
                startPosition.longitude + v * (toPosition.longitude - startPosition.longitude)
            )
        }
        valueAnimator.start()
    }

    /**
     * Full stop: clears the playing flag, ends the stream and resets the button icon; both stream
     * completion and a user drag end here.
     */
    fun stopReplay() {
        playing = false
        playbackSubscription?.dispose()
        activity.findViewById<ImageView>(ViewIds.hr_playButton)
            .setImageResource(R.drawable.ic_play_arrow)
    }

    /**
     * Ends the stream only, leaving the playing flag and the button icon unchanged.
     */
    fun stopPlayback() {
        playbackSubscription?.dispose()
    }

    fun drawRoute() {
        val routeList = ArrayList<LatLng>()
        val latLngBoundsBuilder = LatLngBounds.Builder()
        // Does nothing when no waypoints are set; a set list needs at least one point, since
        // routeList[0] and the bounds builder both need an entry.
        if (waypoints != null) {
            for (waypoint in waypoints!!) {
                routeList.add(AppUtils.toLatLng(waypoint))
                latLngBoundsBuilder.include(AppUtils.toLatLng(waypoint))
            }
            // Z-indexes place the path (97) under the start and end markers (98), and those under
            // the moving vehicle (101).
            val polylineOptions = PolylineOptions()
                .addAll(routeList).width(10f)
                .color(ContextCompat.getColor(activity, R.color.history_path))
                .zIndex(97f)
            map.addPolyline(polylineOptions)
            val latLngBounds = latLngBoundsBuilder.build()
            val screenWidth = activity.resources.displayMetrics.widthPixels
            val screenHeight = activity.resources.displayMetrics.heightPixels
            // Padding is 12% of the screen width, for example 129 px on a 1080 px wide screen.
            val padding = (screenWidth * 0.12).toInt()
            val bounds = CameraUpdateFactory.newLatLngBounds(
                latLngBounds,
                screenWidth, screenHeight, padding
            )
            map.moveCamera(bounds)
            val startMarkerOptions = MarkerOptions()
                .position(routeList[0])
            map.addMarker(
                startMarkerOptions
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            createMarkerIcon(activity, activity.getString(R.string.start), R.drawable.ic_marker_start)
                        )
                    )
                    .anchor(0.5f, 0.6f)
                    .zIndex(98f)
            )
            val endMarkerOptions = MarkerOptions()
                .position(routeList[routeList.size - 1])
            map.addMarker(
                endMarkerOptions.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        createMarkerIcon(activity, activity.getString(R.string.end), R.drawable.ic_marker_end)
                    )
                )
                    .anchor(0.5f, 0.6f)
                    .zIndex(98f)
            )
            val moveMarkerOptions = MarkerOptions().position(routeList[0])
            // This marker is stored for the seek bar listener, which moves and re-rotates it, so
            // drawRoute must run before any progress change once waypoints are set; it starts with
            // angle 0.
            marker = map.addMarker(
                moveMarkerOptions.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        markerIconFactory.createVehicleMarker(activity, vehicle.m_Item1.Plate, 0)
                    )
                ).anchor(0.5f, 0.3f).zIndex(101f)
            )
        }
    }

    // Heading in whole degrees (0..360) pointing from p2 towards p1
    fun bearingBetween(p1: LatLng, p2: LatLng): Int {
        // atan2 of the longitude and latitude differences gives the direction from p2 to p1 in
        // -PI..PI, with 0 toward north; adding PI shifts it to 0..2PI before converting to
        // degrees. For example, with p2 due north of p1, atan2(0, negative) is PI and the result
        // is 360.
        val bearingRad = atan2(
            p1.longitude - p2.longitude,
            p1.latitude - p2.latitude
        )
        return ((bearingRad + PI) * 360 / (2 * PI)).roundToInt()
    }

    fun showRoute(map: GoogleMap, wps: ArrayList<WaypointData>, km: Double) {
        // Waypoints and map are stored first because drawRoute reads both.
        this.waypoints = wps
        this.map = map
        drawRoute()
        if (waypoints != null) {
            val seekBar = activity.findViewById<SeekBar>(ViewIds.hr_seek_bar)
            // The maximum is the last index, so every seek position maps to a waypoint; the first
            // address is requested immediately.
            seekBar.max = waypoints!!.size - 1
            fetchAddress(wps[0])
            // Tapping the address fetches it for the waypoint at the current seek position.
            activity.findViewById<TextView>(ViewIds.hr_address).setOnClickListener { v: View ->
                fetchAddress(
                    wps[activity.findViewById<SeekBar>(ViewIds.hr_seek_bar)
                        .progress]
                )
            }
        }

        val seekBar = activity.findViewById<SeekBar>(ViewIds.hr_seek_bar)
        seekBar.progress = 0
        val kmTextView = activity.findViewById<TextView>(ViewIds.hr_km)
        // Distance is shown with two decimals, so 12.345 becomes "12.35 Km".
        kmTextView.text = String.format("%.2f Km", km)
    }

    // Flattens the single list of remaining waypoints into individual items
    private object IdentityListMapper
        : io.reactivex.functions.Function<List<WaypointData>, List<WaypointData>> {
        override fun apply(list: List<WaypointData>): List<WaypointData> {
            return list
        }
    }

    init {
        this.activity = activity
        this.vehicle = vehicle
        activity.findViewById<SeekBar>(ViewIds.hr_seek_bar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Changes are ignored until showRoute has supplied waypoints.
                if (waypoints == null) return

                if (progress > waypoints!!.size) {
                    return
                }

                val wp = waypoints!![progress]

                // The vehicle record follows the waypoint currently shown.
                vehicle.waypoint = wp
                val lnglat = AppUtils.toLatLng(wp)

                // During playback the marker slides from where it is, and the bearing is read just
                // after the animator starts, while the marker is still near its old spot. When
                // paused or dragging, the icon is rotated and the marker jumps straight to the
                // waypoint.
                if (playing) {
                    val cur = marker.position
                    animateMarker(marker, cur, lnglat)
                    val angle = bearingBetween(marker.position, lnglat)
                    marker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            markerIconFactory.createVehicleMarker(activity, vehicle.m_Item1.Plate, angle)
                        )
                    )
                } else {
                    val angle = bearingBetween(marker.position, lnglat)
                    marker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            markerIconFactory.createVehicleMarker(activity, vehicle.m_Item1.Plate, angle)
                        )
                    )
                    marker.position = lnglat
                }

                val region = map.projection.visibleRegion
                // The camera recenters only when the marker leaves the visible area, so the view
                // does not jump at every step.
                if (region.latLngBounds.contains(marker.position)) {

                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
                }

                // Each new position replaces the shown address with a blue prompt; tapping it
                // fetches the real address.
                val addressTv = activity.findViewById<TextView>(ViewIds.hr_address)
                addressTv.text = activity.getText(R.string.view_address)
                activity.findViewById<TextView>(ViewIds.hr_address)
                    .setTextColor(ContextCompat.getColor(activity, R.color.blue_A700))

                // Time is in seconds, so it is multiplied by 1000 and added to the epoch
                // milliseconds; a Time of 86400 shows one day after that start, followed by the
                // speed.
                val timeTv = activity.findViewById<TextView>(ViewIds.hr_time)
                // Waypoint time is counted in seconds from 2010-01-01 00:00 UTC
                val timeTvVal =
                    AppUtils.formatDateTime(
                        org.joda.time.DateTime(2010, 1, 1, 0, 0, org.joda.time.DateTimeZone.UTC).millis + wp.Time * 1000L
                    ) + " - " + wp.Kmh + " kmh"
                timeTv.text = timeTvVal
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Touching the seek bar stops replay so the stream and the user do not both move
                // it.
                stopReplay()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        activity.findViewById<ImageView>(ViewIds.hr_playButton)
            .setOnClickListener { v: View ->

                playing = !playing
                // Any earlier stream is disposed on every tap; with no waypoints the icon turns to
                // stop but no stream starts.
                playbackSubscription?.dispose()
                if (playing) {
                    (v as ImageView).setImageResource(R.drawable.ic_stop)

                    if (waypoints != null) {
                        val seekBar = activity.findViewById<SeekBar>(ViewIds.hr_seek_bar)
                        // Playback resumes from the current seek position: the single sublist
                        // holds the waypoints from there to the end.
                        val chunks = arrayOf(waypoints!!.subList(seekBar.progress, waypoints!!.size))

                        // concatMap delays each waypoint after the previous one and reads
                        // speedDelays[speedIndex] per item, so a speed change applies from the
                        // next waypoint. Each emitted waypoint becomes seek bar progress, which
                        // runs the listener that moves the marker.
                        playbackSubscription = io.reactivex.Observable.fromArray(*chunks).flatMapIterable(IdentityListMapper).concatMap { t: WaypointData ->
                            io.reactivex.Observable.just(t).delay(
                                speedDelays[speedIndex], TimeUnit.MILLISECONDS
                            )
                        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                                { t -> activity.findViewById<SeekBar>(ViewIds.hr_seek_bar).progress = if(waypoints == null) {
                                        0
                                    } else {
                                        // indexOf gives the first equal element's index, so the
                                        // progress depends on WaypointData equality.
                                        waypoints!!.indexOf(t)
                                    }
                               },
                                { _ ->
                                    // playback errors are ignored
                                },
                                {
                                    // Passing the last waypoint completes the stream and resets
                                    // the play state.
                                    stopReplay()
                                }
                            )
                    }
                } else {
                    (v as ImageView).setImageResource(R.drawable.ic_play_arrow)
                }
            }

        activity.findViewById<TextView>(ViewIds.hr_replay_speed)
            .setOnClickListener {
                // Cycles 0, 1, 2, 3 and then back to 0; any out-of-range index also resets to 0.
                if (speedIndex < 0
                    || speedIndex >= speedDelays.size - 1
                ) {
                    speedIndex = 0
                } else {
                    speedIndex += 1
                }
                val speedTv = activity.findViewById<TextView>(ViewIds.hr_replay_speed)
                // The label is 2 to the power of the index, so index 2 shows "x4".
                speedTv.text = java.lang.String.format("x%d", 2.0.pow(speedIndex.toDouble()).roundToInt())
            }

        val seekBar = activity.findViewById<SeekBar>(ViewIds.hr_seek_bar)
        // A max of zero keeps the seek bar at a single position until showRoute sets the real
        // range.
        seekBar.max = 0
    }

}
