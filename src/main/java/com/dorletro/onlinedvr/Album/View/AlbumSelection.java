/*
 * Runs the multi-select action mode of the album screen and its bulk actions: select all, save to
 * gallery and delete. The constructor plugs a SelectionListener into the AlbumAdapter. Grid taps
 * call it to open the action mode, to retitle it with the selected count and to end it when the
 * count falls to zero. However the mode ends, onDestroyActionMode resets selectionMode, clears
 * selectedPairs and redraws the list. Deleting builds a JSON body from the selected paths, sends
 * it off the main thread and, on HTTP 200, rebuilds the grids from the shared groups.
 */
package com.dorletro.onlinedvr.Album.View;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import app.cloud.ApiClient;
import app.cloud.GsonProvider;
import app.cloud.SessionManager;

import com.google.android.material.snackbar.Snackbar;
import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;

import static com.dorletro.onlinedvr.uis.custom.ImageSelection.saveToGallery;
import static com.dorletro.onlinedvr.uis.custom.ImageSelection.selectedPairs;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;

/*
 This class implement selection feature for images
 including mass actions as save and delete
 */
public class AlbumSelection {
    /**
     * True only between onCreateActionMode and onDestroyActionMode; grids read it through
     * isSelectionMode to decide whether a long click must start the mode.
     */
    private boolean selectionMode = false;
    private boolean isImageMode = true;
    private String albumType = "0";
    /**
     * Null until the first startSelection opens the action mode.
     */
    private ActionMode actionMode;
    private AlbumAdapter adapter;
    private AppCompatActivity activity;

    AlbumSelection(AppCompatActivity activity, AlbumAdapter adapter, boolean isImageMode, String albumType) {
        this.activity = activity;
        this.adapter = adapter;
        this.isImageMode = isImageMode;
        this.albumType = albumType;
        this.adapter.listener = new AlbumAdapter.SelectionListener() {
            @Override
            public boolean isSelectionMode() {
                return selectionMode;
            }

            @Override
            public void startSelection() {
                // A long click calls startSelection before it adds its item, so an empty selection
                // means a new mode must be opened.
                if (selectedPairs.size() == 0) {
                    actionMode = activity.startSupportActionMode(actionModeCallback);
                } else {
                    actionMode.finish();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void updateSelectionCount() {
                // MessageFormat puts the count into the R.string.selected pattern as its first
                // argument.
                if (selectedPairs.size() > 0) {
                    actionMode.setTitle(
                            MessageFormat.format(
                                    activity.getResources().getString(R.string.selected),
                                    selectedPairs.size()
                            )
                    );
                } else {
                    // When the last item is deselected the mode ends, and onDestroyActionMode then
                    // resets the selection state.
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
    }

    /*
     Listen back for delete images to update selection/selected images
     */
    private void onDeleteFinished(Boolean status) {
        // On failure the grids are left unchanged; on success they are rebuilt from the current
        // imageGroups and redrawn.
        if (status) {
            adapter.reloadItems();
            adapter.notifyDataSetChanged();
        }
    }

    /*
     Open and view image(s) in a external application
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setType("image/*");
        // resolveActivity returns null when no installed app can view images; without this check,
        // startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "Not support to view", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     API call to delete images
     */
    private Single<Boolean> deleteAlbumRequest(String json) {
        // The request runs only when subscribed, on the scheduler chosen by the subscriber; the
        // result is true only for response code 200.
        return Single.create(emitter -> {
            ApiClient client = new ApiClient();
            client.buildRequest(ApiClient.ApiEndpoint.DELETE_ALBUM, json);
            emitter.onSuccess(client.getResponseCode() == HttpURLConnection.HTTP_OK);
        });
    }

    /*
     Callback to receive action from action bar
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            // Setting selectionMode here means the grids see selection mode as soon as the mode is
            // created.
            inflater.inflate(R.menu.album_action_bar_selected, menu);
            selectionMode = true;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Runs when the mode is first shown and again on each invalidate, so the title stays
            // in step with the count.
            mode.setTitle(MessageFormat.format(activity.getResources().getString(R.string.selected), selectedPairs.size()));
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.albb_selected_all:
                    // selectAll refills selectedPairs with every index; the title and rows are
                    // then refreshed so that every badge shows as ticked.
                    adapter.selectAll();
                    actionMode.setTitle(MessageFormat.format(activity.getResources().getString(R.string.selected), selectedPairs.size()));
                    adapter.notifyDataSetChanged();
                    return true;
                case R.id.albb_save_gallery:
                    // After the save, a snackbar offers to open an external image viewer.
                    saveToGallery(activity);
                    Snackbar.make(activity.findViewById(R.id.ab_recycleview), R.string.photos_saved, Snackbar.LENGTH_LONG)
                            .setAction(R.string.open, view -> openGallery())
                            .show();
                    return true;
                case R.id.albb_selected_delete:
                    // Deletion asks for confirmation first; the message puts the lower-cased word
                    // for image or video into the sure_delete pattern.
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getResources().getText(R.string.confirm_delete))
                            .setMessage(
                                    MessageFormat.format(
                                            activity.getResources().getText(R.string.sure_delete).toString(),
                                            (adapter.isImageMode() ?
                                                    activity.getResources().getText(R.string.descr_image).toString() : activity.getResources().getText(R.string.descr_video).toString()).toLowerCase()
                                    )
                            )
                            .setIcon(android.R.drawable.ic_delete)
                            .setPositiveButton(android.R.string.yes, (dialog, x) -> {
                                // deleteSelected must read selectedPairs before mode.finish clears
                                // them in onDestroyActionMode, so this order matters.
                                deleteSelected();
                                mode.finish();
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .show();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reached however the mode ends: the back key, finish from the listener, after a
            // delete, or finishActionMode.
            selectionMode = false;
            selectedPairs.clear();
            adapter.notifyDataSetChanged();
        }
    };

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void deleteSelected() {
        DeleteRequest request = new AlbumSelection.DeleteRequest();
        // Paths come from the selected pairs, the mode, the logged-in user's CompanyId and the
        // album type; an empty list sends no request.
        request.a = ImageSelection.extractSelectedPaths(this.isImageMode, SessionManager.getInstance().getUser().CompanyId, this.albumType);
        if (request.a.size() > 0) {
            // Gson turns the request into a one-key object, for example {"a":["p1","p2"]} for two
            // paths. The network call runs on the io scheduler and the result is delivered on the
            // main thread so that onDeleteFinished can touch the adapter.
            deleteAlbumRequest(GsonProvider.getGson().toJson(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onDeleteFinished(result));
        }
    }

    private class DeleteRequest {
        // The field name is the JSON key sent to the server
        ArrayList<String> a = new ArrayList<>();
    }
}
