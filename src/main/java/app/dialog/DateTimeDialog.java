/*
 * Lets the user pick a start and end time in a dialog and hands the pair to a TimeRangeListener.
 * Tapping either row opens a date picker, whose callback opens a time picker, whose callback
 * writes fromMillis or toMillis and refreshes the matching text. onCreate binds the views and
 * fills a default range when none is set, onStart writes both values into the texts, and the
 * minimize view passes the current pair to the listener and closes the dialog. The pickers are
 * fragments shown through the support fragment manager, which is why an AppCompatActivity is
 * required.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cloud.AppUtils;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.History.View.TimeRangeListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.joda.time.base.AbstractDateTime;

public class DateTimeDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = DateTimeDialog.class.getSimpleName();
    /**
     * Filled by onCreate, so the text views are null until the dialog has been shown once;
     * setDateTime and onStart rely on that having happened.
     */
    private DateTimeDialogViews views = new DateTimeDialogViews();
    private AppCompatActivity activity;
    private TimeRangeListener listener;
    /**
     * Both values stay 0 until onCreate fills in the default range on first show, unless the caller
     * set a range before that; each show displays the values as they stand.
     */
    public long fromMillis = 0;
    public long toMillis = 0;

    public DateTimeDialog(AppCompatActivity activity, TimeRangeListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Stores the picked date and time; the picker's month is zero-based.
     */
    private void setDateTime(boolean isFrom, int year, int monthOfYear, int dayOfMonth, TimePickerDialog view, int hourOfDay, int minute, int seconds) {
        if (isFrom) {
            // Joda months run 1 to 12 while the picker's run 0 to 11, so a picked January (0)
            // becomes 1; the local time is read in the device's default time zone.
            fromMillis = new org.joda.time.DateTime(year, monthOfYear + 1, dayOfMonth, hourOfDay, minute, seconds).getMillis();
            views.fromDateText.setText(AppUtils.formatDateTime(fromMillis));
        } else {
            toMillis = new org.joda.time.DateTime(year, monthOfYear + 1, dayOfMonth, hourOfDay, minute, seconds).getMillis();
            views.toDateText.setText(AppUtils.formatDateTime(toMillis));
        }
    }

    /**
     * The date picked in the first step is captured in the lambda and joined with the chosen time;
     * the clock opens at the stored hour and minute in 24-hour mode.
     */
    private void showTimePicker(final boolean isFrom, org.joda.time.DateTime myCalendar, DatePickerDialog datePicker, int year, int month, int day){
        TimePickerDialog tpd = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> setDateTime(isFrom, year, month, day, view, hourOfDay, minute, second),
                myCalendar.getHourOfDay(), myCalendar.getMinuteOfHour(), true);
        tpd.show(activity.getSupportFragmentManager(), "Timepickerdialog");
    }

    /**
     * Dismisses only while showing, so a call on a hidden dialog does nothing.
     */
    public void dismissSafely() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Shows the date picker, followed by the time picker, for the start or end of the range.
     */
    public void showDatePicker(final boolean isFrom) {
        // A stored 0 opens the picker at the epoch in the device time zone, which happens if this
        // runs before onCreate has set the defaults.
        long currentMilis = isFrom? fromMillis: toMillis;

        org.joda.time.DateTime myCalendar = new org.joda.time.DateTime(currentMilis);
        DatePickerDialog dpd = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> showTimePicker(isFrom, myCalendar, view, year, monthOfYear, dayOfMonth),
                myCalendar.getYear(), myCalendar.getMonthOfYear()-1, myCalendar.getDayOfMonth());

        dpd.show(activity.getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through and are ignored.
        switch (view.getId()) {
            case R.id.dtd_minimize:
                // The range goes out as stored, from then to, before the dialog closes.
                listener.setTimeRange(fromMillis, toMillis);
                dismissSafely();
                break;
            case R.id.dtd_from_date:
                showDatePicker(true);
                break;
            case R.id.dtd_to_date:
                showDatePicker(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.date_time_dialog);
        this.setCanceledOnTouchOutside(true);
        views.fromDateText = findViewById(R.id.dtd_from_date_text);
        views.toDateText = findViewById(R.id.dtd_to_date_text);
        views.fromDateLayout = findViewById(R.id.dtd_from_date);
        views.toDateLayout = findViewById(R.id.dtd_to_date);
        views.minimizeView = findViewById(R.id.dtd_minimize);
        views.minimizeView.setOnClickListener(this);
        views.fromDateLayout.setOnClickListener(this);
        views.toDateLayout.setOnClickListener(this);
        // The range defaults to the start of today until now
        if (fromMillis == 0 && toMillis == 0) {
            AbstractDateTime date = new org.joda.time.DateTime();
            // The five-field Joda constructor sets hour and minute to 0, with seconds and millis
            // at 0, which gives local midnight.
            fromMillis = new org.joda.time.DateTime(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), 0, 0).getMillis();
            toMillis = new org.joda.time.DateTime().getMillis();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so a reopened dialog displays the latest values, including
        // ones picked earlier.
        views.fromDateText.setText(AppUtils.formatDateTime(fromMillis));
        views.toDateText.setText(AppUtils.formatDateTime(toMillis));
    }

    /**
     * A plain holder for the views found in onCreate.
     */
    private class DateTimeDialogViews {

        TextView fromDateText;
        TextView toDateText;
        TextView minimizeView;
        LinearLayout fromDateLayout;
        LinearLayout toDateLayout;
    }
}
