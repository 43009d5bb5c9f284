package com.dorletro.onlinedvr.Notifications.View;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.cloud.AppUtils;
import app.dialog.LoadingDialog;
import app.notifications.contract.NotificationsView;
import app.notifications.presenter.NotificationsPresenter;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.activities.BaseActivity;
import com.dorletro.onlinedvr.models.Notification;

import java.util.ArrayList;

/**
 * The user's notifications (NOTIFICATIONS), one row each with title, content and date.
 */
public class NotificationsActivity extends BaseActivity implements NotificationsView {

    NotificationsPresenter presenter;
    LoadingDialog loadingDialog;
    ListView listView;

    public NotificationsActivity() {
        // The presenter keeps this activity as its view and as the Activity its navigator closes.
        presenter = new NotificationsPresenter(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_notifications);
        listView = findViewById(R.id.nf_listview);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.showMessage(getString(R.string.loading_notifications));
        presenter.load();
    }

    @Override
    public void onBackPressed() {
        presenter.close();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            presenter.close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showNotifications(ArrayList<Notification> notifications) {
        loadingDialog.dismissSafely();
        listView.setAdapter(new NotificationAdapter(notifications != null ? notifications : new ArrayList<>()));
        // "No notifications" only once the list has come back empty, not while loading.
        listView.setEmptyView(findViewById(R.id.nf_text));
    }

    @Override
    public void onLoadError() {
        loadingDialog.dismissSafely();
        Toast.makeText(this, getString(R.string.load_notifications_fail), Toast.LENGTH_LONG).show();
    }

    private class NotificationAdapter extends ArrayAdapter<Notification> {

        NotificationAdapter(ArrayList<Notification> notifications) {
            super(NotificationsActivity.this, R.layout.notification_item, notifications);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.notification_item, parent, false);
            Notification notification = getItem(position);
            ((TextView) row.findViewById(R.id.nf_item_title)).setText(notification.Title);
            ((TextView) row.findViewById(R.id.nf_item_content)).setText(notification.Content);
            // A notification without a date shows none rather than the current time.
            ((TextView) row.findViewById(R.id.nf_item_time)).setText(
                    notification.CreateDate != null ? AppUtils.formatDateTime(notification.CreateDate) : "");
            return row;
        }
    }
}
