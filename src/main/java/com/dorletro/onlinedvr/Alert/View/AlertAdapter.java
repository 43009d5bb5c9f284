/*
 * Builds the rows of the alert list from VehicleAction items. The constructor sorts the items
 * newest first, getView inflates a new row on each call and fills its text, icon, progress and
 * time from the action's status and name, and a row click rebuilds the shared
 * ImageSelection.selectedImages from the action's URLs before starting PreviewImageActivity. A
 * single ViewHolder is refilled for every row and carries nothing between calls.
 */
package com.dorletro.onlinedvr.Alert.View;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cloud.AppUtils;
import app.route.model.VehicleAction;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.activities.PreviewImageActivity;
import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.MyFile;
import com.dorletro.onlinedvr.models.Vehicle;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;
import com.dorletro.onlinedvr.uis.custom.fragment.ImagePagerFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

/**
 * Rows come from items, not from the ArrayAdapter's own storage, which is why getCount is
 * overridden.
 */
public class AlertAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private List<VehicleAction> items;
    /**
     * One holder is shared by all rows; getView overwrites every field before reading it, so it
     * only ever points at the row being built.
     */
    private ViewHolder holder = new ViewHolder();

    public AlertAdapter(Activity activity, List<VehicleAction> actionList) {
        super(activity, R.layout.alert_item);
        this.activity = activity;
        this.items = actionList;

        // Sorts the caller's list in place, newest first; equal dates compare as 0.
        Collections.sort(items, (waypoint1, waypoint2) -> Long.compare(waypoint2.getAction().date, waypoint1.getAction().date));
    }

    private class ViewHolder {
        ImageView image;
        TextView text;
        TextView process;
        TextView time;
        ProgressBar progress;
        LinearLayout row;
    }

    /**
     * Any exception from openPreview, such as a malformed percent escape that URLDecoder rejects,
     * is printed and swallowed, and no preview starts.
     */
    private void onItemClick(Action action, View view) {
        try {
            openPreview(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void openPreview(Action action) throws UnsupportedEncodingException {
        // The static selection is cleared first so the preview shows only this action's files.
        ImageSelection.selectedImages.clear();
        for (int i = 0; i < action.value.url.size(); i++) {
            MyFile myFile = new MyFile();
            myFile.link = action.value.url.get(i);
            String name = URLDecoder.decode(myFile.link, "UTF-8");
            // The name is the decoded text between the last '/' before the first '?' (or the end)
            // and that '?'. For example, ".../dir/img%201.jpg?x=1" gives "img 1.jpg".
            int end = name.contains("?") ? name.indexOf("?") : name.length();
            // lastIndexOf searches backward from end; with no '/' it returns -1, so substring
            // starts at 0 and the whole text before '?' is the name.
            int start = name.lastIndexOf("/", end);
            myFile.name = name.substring(start + 1, end);
            ImageSelection.selectedImages.add(myFile);
        }
        Intent navigation = null;
        // CAPTURE actions open with fragment index 2 and every other action name with 1; position
        // 0 starts the preview at the first file.
        if (action.name == Action.ActionMode.CAPTURE) {
            navigation = new Intent(activity, PreviewImageActivity.class);
            navigation.putExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.FRAGMENT_INDEX", 2);
        } else {
            navigation = new Intent(activity, PreviewImageActivity.class);
            navigation.putExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.FRAGMENT_INDEX", 1);
        }
        navigation.putExtra(ImagePagerFragment.IMAGE_POSITION, 0);
        activity.startActivity(navigation);
    }


    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(final int i, final View view, final ViewGroup viewgroup) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The recycled view passed in is not reused; a new row is inflated on every call.
        View row = layoutInflater.inflate(R.layout.alert_item, null, true);
        holder.text = row.findViewById(R.id.nf_item_text);
        holder.time = row.findViewById(R.id.nf_item_time);
        holder.image = row.findViewById(R.id.nf_item_image);
        holder.process = row.findViewById(R.id.nf_item_process);
        holder.progress = row.findViewById(R.id.nf_item_progress);
        holder.row = row.findViewById(R.id.nf_item_row);

        final VehicleAction vehicleAction = items.get(i);
        final Action action = vehicleAction.getAction();
        final Vehicle vehicle = vehicleAction.getVehicle();
        String plate = vehicle.Plate;
        // Names other than CAPTURE and RECORD keep the image description.
        String description = activity.getResources().getString(R.string.descr_image);
        switch (action.name) {
            case CAPTURE:
                description = activity.getResources().getString(R.string.descr_image);
                break;
            case RECORD:
                description = activity.getResources().getString(R.string.descr_video);
                break;
        }
        // Placeholders are filled with String.replace, not formatting: "{0}" is the description
        // and "{1}" the plate, while the warning text uses "{0}" for the plate. Any status other
        // than SUCCESS or ERROR is shown as in progress, for example progress 45 gives "45%", and
        // leaves the icon and progress bar as the layout sets them.
        switch (action.status) {
            case SUCCESS:
                holder.text.setText(activity.getResources().getString(R.string.notification_action_success).replace("{0}", description).replace("{1}", plate));
                holder.image.setImageResource(R.drawable.ic_finish);
                holder.image.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                break;
            case ERROR:
                holder.text.setText(activity.getResources().getString(R.string.notification_action_warning).replace("{0}", plate));
                holder.image.setImageResource(R.drawable.ic_warning);
                holder.image.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                break;
            default:
                holder.text.setText(activity.getResources().getString(R.string.notification_action_progress).replace("{0}", description).replace("{1}", plate));
                holder.process.setText(MessageFormat.format("{0}%", action.data.progress));
                break;
        }
        holder.time.setText(AppUtils.formatDateTime(action.date));

        // The lambda captures this row's action, so each row opens its own files.
        holder.row.setOnClickListener(v -> onItemClick(action, v));

        return row;

    }
}
