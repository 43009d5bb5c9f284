/*
 * Shows a title-less progress dialog with a message, a percentage and a minimize control tied to
 * an ActionController. The views are looked up only in onCreate, so setMessage and setProgress
 * work only after the dialog has been created. setTask supplies the controller that minimizing
 * acts on.
 */
package com.dorletro.onlinedvr.Map.View;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;

import app.cloud.ActionController;

import com.dorletro.idvr.R;

import java.text.MessageFormat;

public class ProgressDialog extends Dialog {
    public static final String TAG = ProgressDialog.class.getSimpleName();
    /**
     * Holds the three views found in onCreate; they stay null until then.
     */
    ProgressDialogViews views = new ProgressDialogViews();
    private ActionController task;
    Activity activity;
    public ProgressDialog(Activity activity){
        super(activity);
        this.activity = activity;
    }
    /**
     * With a task set, this tells the task to minimize and swaps the activity's alert menu icon to
     * its busy drawable. The dialog is dismissed either way, even with no task.
     */
    private void onMinimizeClick(View view) {
        if (task != null) {
            task.minimize();
            ActionMenuItemView item = activity.getWindow().getDecorView().findViewById(R.id.alert);
            item.setIcon(activity.getResources().getDrawable(R.drawable.ic_alert_notify_busy));
        }

        dismiss();
    }

    public void setMessage(String message) {
        this.views.messageText.setText(message);
    }

    public void setProgress(int progress) {
        // Formats the value as a percentage, e.g. 42 becomes "42%".
        this.views.progressText.setText(MessageFormat.format("{0}%", progress));
    }

    public void setTask(ActionController task) {
        this.task = task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_frag);
        this.views.messageText = findViewById(R.id.message);
        this.views.minimizeButton = findViewById(R.id.minimize);
        this.views.progressText = findViewById(R.id.progress);

        this.views.minimizeButton.setOnClickListener(view -> onMinimizeClick(view));
    }
    private class ProgressDialogViews {
        TextView messageText;
        TextView minimizeButton;
        TextView progressText;
    }
}
