/*
 * Shows a vehicle's recorded route on a map for a time range. onCreate reads the IMEI and the
 * start and end millis from the intent extras, builds the dialogs and presenter, and asks the
 * presenter for the history while the map loads asynchronously. The presenter answers through
 * showHistory or showError. A history that arrives before onMapReady is held and drawn once the
 * map exists. A range picked in the date dialog comes back through setTimeRange, which reloads,
 * and both Back and Home go through presenter.close.
 */
package com.dorletro.onlinedvr.History.View

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import app.cloud.WaypointCache
import app.dialog.DateTimeDialog
import app.dialog.LoadingDialog
import app.history.callback.HistoryView
import app.history.presenter.HistoryPresenter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.dorletro.idvr.R
import com.dorletro.onlinedvr.activities.BaseActivity
import com.dorletro.onlinedvr.activities.ViewIds
import com.dorletro.onlinedvr.models.History
import com.dorletro.onlinedvr.models.Vehicle
import com.dorletro.onlinedvr.models.VehicleWaypointData
import com.dorletro.onlinedvr.models.WaypointData

class HistoryActivity : BaseActivity(), OnMapReadyCallback, HistoryView, TimeRangeListener {

    /**
     * Stays "0" when the intent has no extras. With extras but no IMEI key, it becomes an empty
     * string.
     */
    private var imei = "0"
    private var startTime: Long = 0
    private var endTime: Long = 0

    lateinit var map: GoogleMap
    lateinit var progressDialog: LoadingDialog
    lateinit var replayDialog: HistoryReplayDialog
    lateinit var presenter: HistoryPresenter
    lateinit var dateTimePickerDialog: DateTimeDialog
    lateinit var mapFragment: SupportMapFragment
    /** A history that came before the map was ready; onMapReady shows it. */
    private var pendingHistory: History? = null

    override fun setTimeRange(startTimeIn: Long, endTimeIn: Long) {
        startTime = startTimeIn
        endTime = endTimeIn
        // Millis are divided by 1000 and truncated to Int seconds, for example 90_500 ms becomes
        // 90.
        presenter.loadHistory(imei, (startTime / 1000).toInt(), (endTime / 1000).toInt())
    }

    override fun onBackPressed() {
        presenter.close()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_replay)
        mapFragment = supportFragmentManager.findFragmentById(R.id.mm_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        progressDialog = LoadingDialog(this)
        dateTimePickerDialog = DateTimeDialog(this, this)
        presenter = HistoryPresenter(this)
        // Without extras, onCreate stops here: nothing is loaded, no progress message shows and
        // replayDialog is never made.
        val extras = intent?.extras ?: return
        imei = extras.getString(KEY_IMEI, "")
        startTime = extras.getLong(KEY_START)
        endTime = extras.getLong(KEY_END)
        val waypoints = WaypointCache.getInstance().waypoints
        // Cache entries pair a Vehicle (m_Item1) with waypoint data whose Imei is matched. The
        // first match wins.
        val vehicle = waypoints.firstOrNull { it.m_Item2.Imei == imei }
        // The replay dialog pairs the vehicle with an empty WaypointData; a vehicle not (yet) in
        // the waypoint cache is an empty one, as showHistory shows an empty plate for it.
        replayDialog = HistoryReplayDialog(this, VehicleWaypointData(vehicle?.m_Item1 ?: Vehicle(), WaypointData()))
        progressDialog.showMessage(getString(R.string.history))
        presenter.loadHistory(imei, (startTime / 1000).toInt(), (endTime / 1000).toInt())
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_date, menu)
        super.onCreateOptionsMenu(menu)
        return true
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Without extras no replay dialog was made.
        if (::replayDialog.isInitialized) replayDialog.stopPlayback()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        // The !! throws if the map is delivered as null.
        map = googleMap!!
        map.uiSettings.isRotateGesturesEnabled = false
        val seekBar: SeekBar = findViewById(ViewIds.hr_seek_bar)
        seekBar.progress = 0
        pendingHistory?.let { showHistory(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                presenter.close()
                return true
            }
            R.id.action_date -> {
                // Preloads the dialog with the current range. This branch then falls through to
                // super, which gives the return value.
                dateTimePickerDialog.fromMillis = startTime
                dateTimePickerDialog.toMillis = endTime
                dateTimePickerDialog.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showHistory(data: History) {
        progressDialog.dismissSafely()
        // Before the map is ready the route waits for onMapReady.
        if (!::map.isInitialized) {
            pendingHistory = data
            return
        }
        // Clearing removes the previous route and markers so that a reload does not draw over the
        // old one.
        map.clear()
        replayDialog.showRoute(map, data.points, data.totalkm)
        val seekBar: SeekBar = replayDialog.activity.findViewById(ViewIds.hr_seek_bar)
        // Each new route restarts playback position at the seek bar's start.
        seekBar.progress = 0
        val plateText: TextView = replayDialog.activity.findViewById(ViewIds.hr_plate)
        val waypoints = WaypointCache.getInstance().waypoints
        val vehicle = waypoints.firstOrNull { imei == it.m_Item2.Imei }
        // The vehicle is looked up again here, so a vehicle that reached the cache after onCreate
        // still gets its plate. If it is still absent, the plate is empty.
        val plate = vehicle?.m_Item1?.Plate ?: ""
        plateText.text = plate
    }

    override fun showError() {
        progressDialog.dismissSafely()
        Toast.makeText(this, getString(R.string.load_history_fail), Toast.LENGTH_SHORT).show()
    }

    companion object {
        private val TAG: String = HistoryActivity::class.java.simpleName
        private val KEY_IMEI = TAG + ".IMEI"
        private val KEY_START = TAG + ".START"
        private val KEY_END = TAG + ".END"

        @JvmStatic
        fun getKeyEnd(): String {
            return KEY_END
        }

        @JvmStatic
        fun getKeyImei(): String {
            return KEY_IMEI
        }

        @JvmStatic
        fun getKeyStart(): String {
            return KEY_START
        }
    }
}
