/*
 * Adapter that shows each vehicle's plate, last GPS time and icon, with a plate filter and
 * multiple selection. vehicles is the full list; filters holds the matching subset, and whenever
 * filters is not empty, getCount and getView read from it instead. Selections are stored in a
 * SparseBooleanArray keyed by index in the full list, and getSelectedVehicleIds turns them into
 * vehicle ids. Every method that changes the data calls notifyDataSetChanged so the list redraws.
 */
package com.dorletro.onlinedvr.Vehicle.All.Entity;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.cloud.AppUtils;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;
import com.dorletro.onlinedvr.models.Waypoint;

import java.util.ArrayList;
import java.util.List;

public class VehicleAdapter extends ArrayAdapter<String> {
    Activity context;
    /**
     * The constructor replaces this with the caller's list object, so add, edit and remove change
     * that same list.
     */
    List<VehicleDeviceWaypoint> vehicles = new ArrayList<>();
    List<VehicleDeviceWaypoint> filters = new ArrayList<>();
    /**
     * Keys are indexes into vehicles. Only true values are kept, because selectView deletes a key
     * when it is deselected.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public VehicleAdapter(Activity context, List<VehicleDeviceWaypoint> vehicles) {
        super(context, R.layout.list_item);
        this.context = context;
        this.vehicles = vehicles;
    }

    public void add(VehicleDeviceWaypoint vehicle) {
        this.vehicles.add(vehicle);
        notifyDataSetChanged();
    }

    public void edit(int position, VehicleDeviceWaypoint vehicle) {
        this.vehicles.set(position, vehicle);
        notifyDataSetChanged();
    }

    /**
     * The match is a case-sensitive substring test on the plate. An empty query matches every
     * plate, which puts the whole list into filters.
     */
    public void filter(String query) {
        this.filters.clear();
        for (VehicleDeviceWaypoint v : vehicles) {
            // Search for contain
            if (v.m_Item1.Plate.contains(query)) {
                filters.add(v);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty filters list, whether it comes from stopFilter or from a query with no matches,
        // falls back to the full list. So a search that finds nothing shows every vehicle.
        if (filters != null && filters.size() > 0) {
            return filters.size();
        }

        if (vehicles == null) {
            return 0;
        }

        return vehicles.size();
    }

    public List<VehicleDeviceWaypoint> getFilters() {
        return filters;
    }

    public List<Integer> getSelectedVehicleIds() {
        List<Integer> ids = new ArrayList<>();
        // The loop visits only the stored keys, which are the selected positions.
        for (int i = 0; i < mSelectedItemsIds.size(); i++) {
            int position = mSelectedItemsIds.keyAt(i);
            if (mSelectedItemsIds.get(position)) {
                // Ids are read from vehicles and not from filters, because selection keys are
                // full-list indexes.
                ids.add(this.vehicles.get(position).m_Item1.Id);
            }
        }

        return ids;
    }

    public List<VehicleDeviceWaypoint> getVehicles() {
        return vehicles;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = context.getLayoutInflater().inflate(R.layout.list_item, null, true);
        ImageView mImg = row.findViewById(R.id.li_item_image);
        TextView mTxt = row.findViewById(R.id.li_item_text);
        TextView mTime = row.findViewById(R.id.li_item_time);

        // Uses the same rule as getCount to decide whether the position refers to filters or to
        // vehicles.
        VehicleDeviceWaypoint vehicle = filters.size() > 0 ? filters.get(position) : vehicles.get(position);

        Waypoint waypoint = vehicle.waypoint;
        // A vehicle with no waypoint uses time 0 both for the text and for choosing the icon.
        long gpsTime = waypoint != null ? waypoint.GpsTime : 0;

        String time = AppUtils.formatDateTime(gpsTime);

        // Selections are kept by place in the full list, also while a filter is shown.
        boolean selected = mSelectedItemsIds.get(vehicles.indexOf(vehicle));
        mTxt.setText(vehicle.m_Item1.Plate);
        mTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.ic_check : 0, 0);
        mTime.setText(time);
        mImg.setImageResource(AppUtils.getVehicleIcon(gpsTime));

        row.setBackgroundColor(selected ? context.getResources().getColor(R.color.colorCheck) : Color.TRANSPARENT);
        return row;
    }

    /**
     * The position is an index into the full list, not into the filtered rows.
     */
    public void remove(int position) {
        this.vehicles.remove(position);
        notifyDataSetChanged();
    }

    public void removeSelection() {
        // Replacing the array clears every selection at once.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    public void stopFilter() {
        this.filters.clear();

        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // A position that was never selected reads as false, so the first toggle selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }
}
