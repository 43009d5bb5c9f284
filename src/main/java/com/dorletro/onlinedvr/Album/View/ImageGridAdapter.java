/*
 * Inner grid adapter that shows the files of one group from ImageSelection.imageGroups, chosen by
 * albumIndex. Each cell is identified by a PairIndex of (albumIndex, position), the same value
 * that the shared selectedPairs holds. While nothing is selected, a tap opens PreviewImageActivity
 * at the file's index in selectedImages. A long click goes through the SelectionListener set by
 * AlbumAdapter to open the action mode and toggle the cell; once a selection exists, plain taps
 * toggle cells too. Thumbnails load asynchronously through Universal Image Loader, with a progress
 * bar in each cell.
 */
package com.dorletro.onlinedvr.Album.View;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.activities.PreviewImageActivity;
import com.dorletro.onlinedvr.models.MyFile;
import com.dorletro.onlinedvr.models.PairIndex;
import com.dorletro.onlinedvr.uis.custom.fragment.ImagePagerFragment;

import static com.dorletro.onlinedvr.uis.custom.ImageSelection.imageGroups;
import static com.dorletro.onlinedvr.uis.custom.ImageSelection.isSelected;
import static com.dorletro.onlinedvr.uis.custom.ImageSelection.removeSelection;
import static com.dorletro.onlinedvr.uis.custom.ImageSelection.selectedImages;
import static com.dorletro.onlinedvr.uis.custom.ImageSelection.selectedPairs;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/*
 class extends from Abstract Adapter is used to show the images of an album in grid view
 */

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    /**
     * Refers to the group's own list object, so any change to that list shows up on the next bind.
     */
    private ArrayList<MyFile> files;
    private AppCompatActivity activity;
    private DisplayImageOptions displayOptions;
    /**
     * Index of this grid's group, which is the first half of every PairIndex it creates.
     */
    private int albumIndex;

    /**
     * Set by AlbumAdapter when this grid is bound; both click handlers call it.
     */
    public AlbumAdapter.SelectionListener listener;

    private boolean isImageMode = true;

    ImageGridAdapter(AppCompatActivity activity, boolean isImageMode, int index) {
        this.activity = activity;
        this.isImageMode = isImageMode;
        this.albumIndex = index;
        this.files = imageGroups.get(index).images;
        // Loading, empty-URI and failure cases all show the same stub. RGB_565 uses 2 bytes per
        // pixel instead of the 4 of ARGB_8888, which halves thumbnail memory. Results are cached
        // both in memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    /**
     * Handles open preview image when user click to a image.
     */


    private void openImagePreview(int position) {
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        // The two preview methods differ only in this extra: 2 here, 1 for video.
        intent.putExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.FRAGMENT_INDEX", 2);
        // The start position is found by looking up this file object in selectedImages with
        // indexOf.
        intent.putExtra(ImagePagerFragment.IMAGE_POSITION, selectedImages.indexOf(files.get(position)));
        activity.startActivity(intent);
    }

    private void openVideoPreview(int position) {
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.FRAGMENT_INDEX", 1);
        intent.putExtra(ImagePagerFragment.IMAGE_POSITION, selectedImages.indexOf(files.get(position)));
        activity.startActivity(intent);
    }

    private void onItemClick(int position, PairIndex pair, View view) {
        // With an empty selection a tap is plain browsing and opens a preview; otherwise it
        // toggles the cell and updates the title, which ends the mode if the count drops to zero.
        if (selectedPairs.size() == 0) {
            if (this.isImageMode) {
                openImagePreview(position);
            } else {
                openVideoPreview(position);
            }
        } else {
            if (!isSelected(pair)) {
                selectedPairs.add(pair);
            } else {
                removeSelection(pair);
            }
            listener.updateSelectionCount();
        }
    }

    private boolean onItemLongClick(PairIndex pair, View view) {
        // startSelection must run before the pair is added, because it opens the mode only while
        // selectedPairs is empty.
        if (!listener.isSelectionMode()) {
            listener.startSelection();
        }
        if (!isSelected(pair)) {
            selectedPairs.add(pair);
        } else {
            removeSelection(pair);
        }
        listener.updateSelectionCount();
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        final MyFile file = files.get(position);
        // Cell identity for selection, for example (1, 3) for the fourth file of the second group.
        PairIndex pair = new PairIndex(albumIndex, position);
        holder.image.setOnClickListener(v -> onItemClick(position, pair, v));
        holder.image.setOnLongClickListener(v -> onItemLongClick(pair, v));
        // Views are recycled, so the badge is reset first; it is shown on every cell, ticked or
        // unticked, while any selection exists.
        holder.selectedBadge.setVisibility(View.GONE);
        if (selectedPairs.size() > 0) {
            holder.selectedBadge.setVisibility(View.VISIBLE);
            if (isSelected(pair)) {
                holder.selectedBadge.setImageResource(R.drawable.ic_image_selected);
            } else {
                holder.selectedBadge.setImageResource(R.drawable.ic_image_not_selected);
            }
        }
        holder.sizeText.setText(AppUtils.formatBytes(files.get(position).size));
        if (this.isImageMode) {
            holder.playLayout.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.playLayout.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            // For example, a duration of 125 s gives 2 minutes and 5 seconds, shown as "2:05".
            long minutes = TimeUnit.SECONDS.toMinutes(file.duration);
            long secs = (file.duration - minutes * 60L);
            holder.timeText.setText(String.format("%d:%02d", minutes, secs));
        }
        // The last argument reports download progress as a percentage; for example, 512 of 2048
        // bytes sets the bar to 25.
        ImageLoader.getInstance().displayImage(
                files.get(position).link,
                holder.image,
                displayOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.progressBar.setProgress(0);
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Keeps the decoded bitmap on the file model object.
                        file.bitmap = loadedImage;
                        holder.progressBar.setVisibility(View.GONE);
                    }
                },
                (imageUri, view, current, total) -> holder.progressBar.setProgress(Math.round(100.0f * current / total))
        );
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_image, parent, false);
        return new ImageViewHolder(v);
    }

    /**
     * Adds every index of this grid without checking what is already there; AlbumAdapter.selectAll
     * clears the collection before calling it.
     */
    public void selectAllImages() {
        for (int i = 0; i < files.size(); i++) {
            selectedPairs.add(new PairIndex(albumIndex, i));
        }
    }

    @Override
    public int getItemCount() {
        // A null files list shows an empty grid.
        return files != null ? files.size() : 0;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image, selectedBadge;
        ProgressBar progressBar;
        TextView timeText;
        TextView sizeText;
        LinearLayout playLayout;

        public ImageViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            selectedBadge = v.findViewById(R.id.image_selected);
            progressBar = v.findViewById(R.id.progress);
            timeText = v.findViewById(R.id.time);
            sizeText = v.findViewById(R.id.size);
            playLayout = v.findViewById(R.id.layout_play);
        }
    }
}
