/*
 * Outer list adapter in which each row is one group from the shared ImageSelection.imageGroups,
 * shown as a title (its key formatted by AppUtils.formatDate) above a nested three-column grid.
 * The constructor builds one ImageGridAdapter per group and then an AlbumSelection, which writes a
 * SelectionListener into the public listener field. onBindViewHolder hands that listener to each
 * grid, so taps in any grid drive the same action mode. The selection itself is kept in the shared
 * selectedPairs collection, not in this adapter.
 */
package com.dorletro.onlinedvr.Album.View;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.AppUtils;

import com.dorletro.idvr.R;

import static com.dorletro.onlinedvr.uis.custom.ImageSelection.imageGroups;
import static com.dorletro.onlinedvr.uis.custom.ImageSelection.selectedPairs;

import java.util.ArrayList;

/*
 Album Adapter which contains a grid of images per album
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    /**
     * Written by AlbumSelection's constructor; grids receive it only when they are bound.
     */
    public SelectionListener listener;
    /**
     * One grid per group, in the same order as imageGroups, so row position i uses items.get(i).
     */
    private ArrayList<ImageGridAdapter> items = new ArrayList<>();
    private AppCompatActivity activity;
    private AlbumSelection selectionHelper;
    private boolean isImageMode;
    private String albumType;

    public AlbumAdapter(AppCompatActivity activity, boolean isImageMode, String albumType) {
        this.activity = activity;
        this.isImageMode = isImageMode;
        this.albumType = albumType;
        for (int i = 0; i < imageGroups.size(); i++) {
            items.add(new ImageGridAdapter(activity, isImageMode, i));
        }

        // Created last, because AlbumSelection writes listener onto this adapter while it is being
        // constructed.
        selectionHelper = new AlbumSelection(activity, this, isImageMode, albumType);
    }

    /**
     * Rebuilds the grids after a delete so each takes its group's current images list; the caller
     * must then call notifyDataSetChanged to rebind the rows.
     */
    public void reloadItems() {
        items.clear();
        for (int i = 0; i < imageGroups.size(); i++) {
            items.add(new ImageGridAdapter(activity, isImageMode, i));
        }
    }

    /*
     Used to send select all action on images
     */
    public void selectAll() {
        // Clearing first makes the result exactly every index of every grid, whatever was selected
        // before.
        selectedPairs.clear();
        for (ImageGridAdapter grid : items) {
            grid.selectAllImages();
        }
    }

    @Override
    public int getItemCount() {
        // A missing or empty imageGroups yields zero rows.
        return (imageGroups != null && imageGroups.size() > 0) ? imageGroups.size() : 0;
    }

    /**
     * Implemented by AlbumSelection and called by the grids: isSelectionMode reports whether the
     * action mode is open, startSelection opens it, and updateSelectionCount retitles it or ends
     * it when nothing is selected.
     */
    public interface SelectionListener {
        boolean isSelectionMode();

        void startSelection();

        void updateSelectionCount();
    }

    /**
     * Ending the action mode also clears selectedPairs through its destroy callback.
     */
    public void clearSelectionMode() {
        if (selectionHelper != null) {
            selectionHelper.finishActionMode();
        }
    }

    public boolean isImageMode() {
        return this.isImageMode;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        String title = AppUtils.formatDate(imageGroups.get(position).key);
        holder.title.setText(title);
        // items was sized from imageGroups, so the same position indexes both lists.
        if (items != null && items.size() > 0) {
            ImageGridAdapter grid = items.get(position);
            if (grid != null) {
                holder.grid.setAdapter(grid);
                // The listener is handed over here rather than in the grid's constructor, because
                // the grids are created before AlbumSelection sets it.
                grid.listener = this.listener;
            }
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_item, parent, false);
        return new AlbumViewHolder(v);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView grid;

        public AlbumViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.text);
            grid = v.findViewById(R.id.grid);
            // Each album row lays out its thumbnails three per line.
            grid.setLayoutManager(new GridLayoutManager(activity, 3));
        }
    }
}
