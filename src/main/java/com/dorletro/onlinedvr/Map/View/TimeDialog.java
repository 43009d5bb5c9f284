/*
 * Lets the user pick a clip length of 3, 5 or 10 seconds from a title-less dialog and reports it
 * to an OnTimeSelectedListener. onCreate binds all three option views to one shared click
 * listener. That listener maps the tapped view's id to seconds, calls the listener and then
 * dismisses. Because of this, setListener must be called before any option is tapped.
 */
package com.dorletro.onlinedvr.Map.View;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorletro.idvr.R;

public class TimeDialog extends Dialog {
  //region Fields
  private OnTimeSelectedListener listener;
  /**
   * Starting value; a click from an unmatched id keeps whatever value was last chosen.
   */
  private int selectedSeconds = 3;
  TimeDialogViews views = new TimeDialogViews();
  private View.OnClickListener clickListener = view -> onOptionClick(view);
  Activity activity;
  //endregion
  //region Constructors
  public TimeDialog(Activity activity) {
    super(activity);
    this.activity = activity;
  }
  //endregion
  //region Private methods
  private void onOptionClick(View view) {
    // The view id picks the seconds, e.g. a tap on td_10s sets 10.
    switch (view.getId()) {
      case R.id.td_3s:
        selectedSeconds = 3;
        break;
      case R.id.td_5s:
        selectedSeconds = 5;
        break;
      case R.id.td_10s:
        selectedSeconds = 10;
        break;
      default:
        break;
    }

    // Every click reports a value, even from an unmatched id, and the listener runs before the
    // dialog closes.
    listener.onTimeSelected(selectedSeconds);
    dismiss();
  }
  //endregion
  //region Public methods
  public void setListener(OnTimeSelectedListener listener){
    this.listener = listener;
  }
  //endregion
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.time_dialog);
    this.views.threeSecondsText = findViewById(R.id.td_3s);
    this.views.fiveSecondsText = findViewById(R.id.td_5s);
    this.views.tenSecondsText = findViewById(R.id.td_10s);

    this.views.threeSecondsText.setOnClickListener(clickListener);
    this.views.fiveSecondsText.setOnClickListener(clickListener);
    this.views.tenSecondsText.setOnClickListener(clickListener);
  }
  public interface OnTimeSelectedListener {
    public void onTimeSelected(int seconds);
  }
  private class TimeDialogViews{
    TextView threeSecondsText;
    TextView fiveSecondsText;
    TextView tenSecondsText;
  }
}
