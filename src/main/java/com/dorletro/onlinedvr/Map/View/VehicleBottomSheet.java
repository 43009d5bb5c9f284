/*
 * Bottom sheet for one vehicle that shows its plate, last online time, icon and a reverse-geocoded
 * address. It offers live streaming, album, history, photo and video requests. setDevice and then
 * updateView must run before the buttons are used, since updateView builds requestRef, where each
 * capture or record Action is pushed through an ActionController. Two panels share the sheet: the
 * main panel picks a feature and the expand panel picks a camera. Camera taps first check the
 * cloud photo limit off the main thread; if allowed, they capture a photo or ask TimeDialog for a
 * clip length.
 */
package com.dorletro.onlinedvr.Map.View;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.cloud.ActionController;
import app.cloud.ApiClient;
import app.cloud.ApiEndpoints;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.dialog.DateTimeDialog;
import app.dialog.LoadingDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.reflect.TypeToken;
import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Album.View.AlbumActivity;
import com.dorletro.onlinedvr.History.View.HistoryActivity;
import com.dorletro.onlinedvr.History.View.TimeRangeListener;
import com.dorletro.onlinedvr.activities.StreamingActivity;
import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.Result;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;
import com.dorletro.onlinedvr.models.Waypoint;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;

public class VehicleBottomSheet extends BottomSheetDialog implements TimeRangeListener {
  //region Fields
  public final static String CLASS_NAME = VehicleBottomSheet.class.getSimpleName();
  /**
   * Intent extra keys built from the class name, e.g. "VehicleBottomSheet.DEVICE_ID".
   */
  public final static String EXTRA_DEVICE_ID = CLASS_NAME + ".DEVICE_ID";
  public final static String EXTRA_SERIAL = CLASS_NAME + ".SERIAL";
  //endregion
  //region Instance Fields
  final String requestKey = "request";
  public VehicleDeviceWaypoint device;
  ImageView imageView;
  /**
   * Set by the photo or video main button; capturePhoto uses it to decide whether a camera tap
   * captures at once or asks for a clip length.
   */
  private boolean photoMode = false;
  private BottomSheetBehavior sheetBehavior;
  private LinearLayout mainLayout;
  private LinearLayout expandLayout;
  private LinearLayout frontButton;
  private LinearLayout backButton;
  private LinearLayout dualButton;
  private LinearLayout liveButton;
  private LinearLayout albumButton;
  private LinearLayout photoButton;
  private LinearLayout videoButton;
  private LinearLayout previousButton;
  private LinearLayout historyButton;
  private TextView mainTitle;
  private TextView timeText;
  private TextView addressText;
  private TextView expandTitle;
  private DatabaseReference requestRef;
  private Waypoint lastWaypoint;
  /**
   * Collects each controller that submitAction starts.
   */
  private ArrayList<ActionController> tasks = new ArrayList<>();
  /**
   * Last chosen camera. It stays set after capturePhoto, so recordVideo, called later from
   * TimeDialog, records with it.
   */
  private Action.Camera camera = Action.Camera.FRONT;
  private View contentView;
  /**
   * Last non-empty address shown; updateView reuses it when the device hasn't moved far.
   */
  private String address = "";
  private AppCompatActivity activity;
  private TimeDialog timeDialog;
  private LoadingDialog loadingDialog;
  private DateTimeDialog historyDialog;
  private View.OnClickListener photoLimitClickListener = view -> requestPhotoLimit(view);
  private View.OnClickListener mainClickListener = view -> onMainClick(view);
  //endregion
  //region Constructors
  public VehicleBottomSheet(AppCompatActivity activity) {
    super(activity);
    this.activity = activity;
    // Inflated with no parent and then attached by setContentView, which initViews needs before it
    // reads contentView's parent for the BottomSheetBehavior.
    contentView = activity.getLayoutInflater().inflate(R.layout.bottom_sheet, null);
    setContentView(contentView);
    timeDialog = new TimeDialog(activity);
    loadingDialog = new LoadingDialog(activity);
    // Passing this makes the history dialog call back setTimeRange with the chosen range.
    historyDialog = new DateTimeDialog(activity, this);

    initViews();
  }
  //endregion
  //region Private Methods
  private void onMainClick(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.bottom_sheet_main_live:
        // Live view is refused with a toast when the last GPS time doesn't count as online.
        if (!AppUtils.isOnline(device.waypoint.GpsTime)) {
          Toast.makeText(getContext(), R.string.vehicle_offline_cant_request, Toast.LENGTH_LONG).show();

          return;
        }

        intent = new Intent(getContext(), StreamingActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, device.m_Item2.Id);
        intent.putExtra(EXTRA_SERIAL, device.m_Item2.SN);

        break;
      case R.id.bottom_sheet_main_album:
        intent = new Intent(getContext(), AlbumActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, device.m_Item2.Id);

        break;
      case R.id.bottom_sheet_main_history:
        // History opens the date dialog instead of an activity; the result arrives later through
        // setTimeRange.
        historyDialog.show();

        return;
      case R.id.bottom_sheet_main_video:
        // Both capture buttons swap to the camera panel and set photoMode; the panel title shows
        // which request a camera tap will make.
        photoMode = false;

        mainLayout.setVisibility(View.GONE);
        expandLayout.setVisibility(View.VISIBLE);
        expandTitle.setText(activity.getResources().getText(R.string.capture_video));

        return;
      case R.id.bottom_sheet_main_photo:
        mainLayout.setVisibility(View.GONE);
        expandLayout.setVisibility(View.VISIBLE);
        photoMode = true;
        expandTitle.setText(activity.getResources().getText(R.string.capture_photo));

        return;
      case R.id.bottom_sheet_expand_previous:
        mainLayout.setVisibility(View.VISIBLE);
        expandLayout.setVisibility(View.GONE);

        return;
      default:
        // Any other id starts nothing.
        return;
    }

    // Only the live and album cases reach here, each with its intent built.
    activity.startActivity(intent);
  }

  /**
   * Runs when the observable from createPhotoLimitObservable is subscribed. It asks the server
   * whether another photo is allowed for this device, emits the returned Data flag on HTTP 200,
   * and otherwise emits an ERR_TIME_OUT error.
   */
  private void checkCloudLimit(io.reactivex.ObservableEmitter emitter) {
    ApiClient client = new ApiClient();
    String content = client.buildRequest(ApiClient.ApiEndpoint.CLOUD_LIMIT, device.m_Item2.Id);

    if (client.getResponseCode() == 200) {
      Type typeOfT = new TypeToken<Result<Boolean>>() {
      }.getType();
      Result<Boolean> result = GsonProvider.getGson().fromJson(content, typeOfT);

      emitter.onNext(result.Data);
    } else {
      emitter.onError(new Throwable("ERR_TIME_OUT"));
    }

    emitter.onComplete();
  }

  private void submitAction(Action action) {
    // Offline vehicles get a toast and no action is pushed.
    if (!AppUtils.isOnline(device.waypoint.GpsTime)) {
      Toast.makeText(getContext(), R.string.vehicle_offline_cant_request, Toast.LENGTH_LONG).show();

      return;
    }

    // Create controller for action
    ActionController controller = new ActionController(requestRef.push(), activity);

    // The action is set before start. push() above gives each request its own new child under
    // requestRef, so updateView must already have run.
    controller.setAction(action);
    controller.start();

    tasks.add(controller);
  }

  private void showAddress(String address) {
    // An empty address shows the no-address text but leaves the cached address untouched, so a
    // later updateView without movement still shows the last good one.
    if (AppUtils.isEmpty(address)) {
      addressText.setText(MessageFormat.format(activity.getResources().getString(R.string.current_address), activity.getResources().getString(R.string.no_address)));
    } else {
      addressText.setText(MessageFormat.format(activity.getResources().getString(R.string.current_address), address));
      this.address = address;
    }
  }

  private void capturePhoto(View view) {
    // Choose camera
    switch (view.getId()) {
      case R.id.bottom_sheet_expand_front:
        camera = Action.Camera.FRONT;

        break;
      case R.id.bottom_sheet_expand_back:
        camera = Action.Camera.BACK;

        break;
      case R.id.bottom_sheet_expand_dual:
        camera = Action.Camera.DUAL;

        break;
      default:
        break;
    }

    // Photo mode submits a capture at once. Video mode waits for TimeDialog, whose listener calls
    // recordVideo with the chosen seconds and the camera stored above.
    if (photoMode) {
      submitAction(new Action(Action.ActionMode.CAPTURE, Action.Status.NEW, camera));
    } else {
      timeDialog.show();
    }
  }

  private io.reactivex.Observable<Boolean> createPhotoLimitObservable() {
    // Nothing runs until subscription, and then it runs on the scheduler the subscriber picks,
    // here the io scheduler.
    return io.reactivex.Observable.create(emitter -> VehicleBottomSheet.this.checkCloudLimit(emitter));
  }

  private io.reactivex.Observable<String> createAddressObservable(Waypoint waypoint) {
    return io.reactivex.Observable.create(emitter -> VehicleBottomSheet.this.emitReverseGeocode(waypoint, emitter));
  }

  private void initViews() {
    this.imageView = contentView.findViewById(R.id.bottom_sheet_main_image);
    this.mainLayout = contentView.findViewById(R.id.bottom_sheet_main);
    this.expandLayout = contentView.findViewById(R.id.bottom_sheet_expand);
    this.expandTitle = contentView.findViewById(R.id.bottom_sheet_expand_title);
    this.mainTitle = contentView.findViewById(R.id.bottom_sheet_main_title);
    this.timeText = contentView.findViewById(R.id.bottom_sheet_main_time);
    this.addressText = contentView.findViewById(R.id.bottom_sheet_main_address);
    this.frontButton = contentView.findViewById(R.id.bottom_sheet_expand_front);
    this.backButton = contentView.findViewById(R.id.bottom_sheet_expand_back);
    this.dualButton = contentView.findViewById(R.id.bottom_sheet_expand_dual);
    this.liveButton = contentView.findViewById(R.id.bottom_sheet_main_live);
    this.albumButton = contentView.findViewById(R.id.bottom_sheet_main_album);
    this.historyButton = contentView.findViewById(R.id.bottom_sheet_main_history);
    this.photoButton = contentView.findViewById(R.id.bottom_sheet_main_photo);
    this.videoButton = contentView.findViewById(R.id.bottom_sheet_main_video);
    this.previousButton = contentView.findViewById(R.id.bottom_sheet_expand_previous);

    // The sheet opens on the main panel; the expand panel appears only after a photo or video tap.
    expandLayout.setVisibility(View.GONE);
    liveButton.setOnClickListener(mainClickListener);
    albumButton.setOnClickListener(mainClickListener);
    photoButton.setOnClickListener(mainClickListener);
    videoButton.setOnClickListener(mainClickListener);
    previousButton.setOnClickListener(mainClickListener);
    historyButton.setOnClickListener(mainClickListener);
    frontButton.setOnClickListener(photoLimitClickListener);
    backButton.setOnClickListener(photoLimitClickListener);
    dualButton.setOnClickListener(photoLimitClickListener);

    // The behavior comes from the container that setContentView placed contentView in, so this
    // must follow setContentView.
    sheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
    timeDialog.setListener(selected -> recordVideo(selected));
    // The video button is wired above but starts hidden.
    videoButton.setVisibility(View.GONE);
  }

  /**
   * Formats the reverse-geocode URL with the waypoint's X and then Y. It emits Data only on HTTP
   * 200 with an empty result Code. A non-200 status or a non-empty Code emits an error, which
   * onAddressError turns into the no-address text.
   */
  private void emitReverseGeocode(Waypoint waypoint, io.reactivex.ObservableEmitter emitter) {
    ApiClient client = new ApiClient();
    String content = client.buildRequest(ApiClient.ApiEndpoint.REVERSE, MessageFormat.format(ApiEndpoints.reverseGeocodeUrl, waypoint.X.toString(), waypoint.Y.toString()));

    if (client.getResponseCode() == HttpURLConnection.HTTP_OK) {
      Type typeOfT = new TypeToken<Result<String>>() {
      }.getType();
      Result<String> result = GsonProvider.getGson().fromJson(content, typeOfT);

      if (result != null && AppUtils.isEmpty(result.Code)) {
        emitter.onNext(result.Data);
      } else {
        emitter.onError(new Throwable("reverse geocoding fail"));
      }
    } else {
      emitter.onError(new Throwable("reverse server fail"));
    }

    emitter.onComplete();
  }

  private void recordVideo(int selected) {
    submitAction(new Action(Action.ActionMode.RECORD, Action.Status.NEW, camera, selected));
  }
  //endregion
  //region Public Methods
  public void updateView() {
    mainTitle.setText(String.format("%s", device.m_Item1.Plate));

    // With no waypoint, 0 goes to both the time formatting and the icon choice.
    long timestamp = (device.waypoint != null) ? device.waypoint.GpsTime : 0L;

    timeText.setText(MessageFormat.format(activity.getResources().getString(R.string.last_online), AppUtils.formatDateTime(timestamp)));
    imageView.setImageResource(AppUtils.getVehicleIcon(timestamp));
    // Shows the loading text until the lookup result or the cached address replaces it.
    addressText.setText(MessageFormat.format(activity.getResources().getString(R.string.current_address), activity.getResources().getString(R.string.getting_address)));
    // Needs a signed-in Firebase user. The path is request/<uid>/<device Id>, e.g. request/u1/7,
    // and submitAction pushes new requests under it.
    requestRef = FirebaseDatabase.getInstance().getReference(requestKey).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(device.m_Item2.Id);

    // A lookup runs only when the device moved far from lastWaypoint, the point of the address
    // shown; otherwise the cached address is shown.
    if (AppUtils.isMovedFar(device.waypoint, lastWaypoint)) {
      // The reference point moves only when a lookup starts, so a series of short moves adds up
      // against the same point until it counts as far.
      lastWaypoint = device.waypoint;
      createAddressObservable(device.waypoint)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(address -> onAddressLoaded(address), error -> onAddressError(error), () -> { });
    } else {
      showAddress(address);
    }
  }

  public void clearWaypoint() {
    // Makes setDevice reset the reference to (0,0) before the next updateView compares against it.
    lastWaypoint = null;
  }

  /**
   * Without a reference waypoint (none yet, or cleared) the next updateView compares against
   * (0,0). The cache updates the device's waypoint in place, so the reference is the looked-up
   * point that updateView keeps, not the device's.
   */
  public void setDevice(VehicleDeviceWaypoint device) {
    if (this.lastWaypoint == null) {
      this.lastWaypoint = new Waypoint();
      this.lastWaypoint.X = 0D;
      this.lastWaypoint.Y = 0D;

    }


    this.device = device;
  }

  @Override
  public void setTimeRange(long fromTimestamp, long toTimestamp) {
    // Opens HistoryActivity with the device IMEI and the start and end timestamps chosen in the
    // history dialog.
    Intent intent = new Intent(getContext(), HistoryActivity.class);
    intent.putExtra(HistoryActivity.getKeyImei(), this.device.m_Item2.Imei);
    intent.putExtra(HistoryActivity.getKeyStart(), fromTimestamp);
    intent.putExtra(HistoryActivity.getKeyEnd(), toTimestamp);
    getContext().startActivity(intent);
  }

  void setPeekHeightToContent() {
    // Uses the measured height, which stays 0 until contentView has been measured, so call this
    // after layout.
    sheetBehavior.setPeekHeight(contentView.getMeasuredHeight());
  }
  //endregion
  //region Private Methods for Views
  private void onAddressLoaded(String address) {
    showAddress(address);
  }

  private void onAddressError(Throwable error) {
    // On error the cached address is kept as it was; only the text changes.
    addressText.setText(MessageFormat.format(activity.getResources().getString(R.string.current_address), activity.getResources().getString(R.string.no_address)));
  }

  /**
   * Reached from the photo-limit dialog's only button; opens the album for this device.
   */
  private void openAlbumFromDialog(DialogInterface dialog, int which) {
    Intent intent = new Intent(getContext(), AlbumActivity.class);
    intent.putExtra(EXTRA_DEVICE_ID, device.m_Item2.Id);

    activity.startActivity(intent);
  }

  /**
   * An allowed tap proceeds to capturePhoto, and a refused one shows a dialog whose only button
   * opens the album. The loading dialog closes in both cases.
   */
  private void onPhotoLimitChecked(View view, Boolean allow) {
    if (allow) {
      capturePhoto(view);
    } else {
      new AlertDialog.Builder(activity)
          .setTitle(R.string.photo_limit)
          .setMessage(R.string.description_photo_limit)
          .setNegativeButton(R.string.open_album, (dialog, which) -> openAlbumFromDialog(dialog, which)).show();
    }

    loadingDialog.dismissSafely();
  }

  private void onPhotoLimitError(Throwable error) {
    // Closes the loading dialog and reports the failure; no photo or video request is made.
    loadingDialog.dismissSafely();
    Toast.makeText(activity, R.string.request_limit_fail, Toast.LENGTH_SHORT).show();
  }

  private void requestPhotoLimit(View view) {
    // The loading message stays up until onPhotoLimitChecked or onPhotoLimitError dismisses it.
    // The tapped view is carried through so capturePhoto can still read its id after the check.
    loadingDialog.showMessage(activity.getString(R.string.check_photo_limits));
    createPhotoLimitObservable()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(allow -> onPhotoLimitChecked(view, allow), error -> onPhotoLimitError(error));
  }
  //endregion
}
