/*
 * Supplies grid cells for a list of DvrFile entries, loading each thumbnail with Glide from the
 * DVR's thumbnail CGI over HTTP or from a local file, as the remote flag decides. getView reuses
 * cells through a ViewHolder kept as the view tag, then fills size or child count, download
 * progress, a date, a highlight color and a select-mode checkbox. setSelectedPosition and
 * setSelectMode change shared state and call notifyDataSetChanged so visible cells are rebound.
 */
package com.dorletro.dvr_assist.browser;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorletro.common.util.FileKindResolver;
import com.dorletro.dvr_assist.DrawableResources;
import com.dorletro.dvr_assist.LayoutIds;
import com.dorletro.dvr_assist.ResourceIds;
import com.dorletro.dvr_assist.StringIds;
import com.dorletro.dvr_assist.dvr.DvrServer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DvrFileAdapter extends BaseAdapter {

    /**
     * Caches the child views of one inflated grid_item so a reused cell skips findViewById.
     */
    private class ViewHolder {
        View itemContainer;
        TextView dateView;
        TextView sizeView;
        TextView progressText;
        ImageView thumbnail;
        ImageView typeIcon;
        CheckBox checkBox;
        SquareProgressBar progressBar;
    }

    private List<DvrFile> files = null;
    private Context context;
    private LayoutInflater inflater;
    private int itemHeight;

    private boolean remote;

    private boolean selectMode = false;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Position drawn in the highlight color; -1 matches no position because adapter positions
     * start at 0.
     */
    private int selectedPosition = -1;

    public DvrFileAdapter(Context context, List<DvrFile> list, boolean isRemote) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        files = list;
        remote = isRemote;

        // The cast requires an Activity context. Example: a 1080 px wide display at density 3
        // gives 360 + 60 = 420 px per cell.
        itemHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth() / 3 +
                dpToPx(20);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 15 dp at
     * density 1.5 is 22.5, then 23.
     */
    private int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Picks the largest 1024-based unit the length reaches and keeps one decimal digit, truncated
     * rather than rounded.
     */
    private String formatSize(long length) {
        final long GB = 1024 * 1024 * 1024;
        final long MB = 1024 * 1024;
        final long KB = 1024;

        if (length >= GB) {
            float ln = (float) length / GB;
            String strLength = String.valueOf(ln);
            int index = strLength.indexOf(".");
            String replaceString = ln + "000";
            // Appending "000" ensures a digit exists after the point before the cut at index + 2;
            // the MB and KB branches cut the same way. Example: 2,038 bytes is about 1.99 KB and
            // shows as "1.9KB".
            replaceString = replaceString.substring(0, index + 2);
            return replaceString + "GB";
        } else if (length >= MB) {
            float ln = (float) length / MB;
            String strLength = String.valueOf(ln);
            int index = strLength.indexOf(".");
            String replaceString = ln + "000";
            replaceString = replaceString.substring(0, index + 2);
            return replaceString + "MB";
        } else if (length >= KB) {
            float ln = (float) length / KB;
            String strLength = String.valueOf(ln);
            int index = strLength.indexOf(".");
            String replaceString = ln + "000";
            replaceString = replaceString.substring(0, index + 2);
            return replaceString + "KB";
        } else {
            // Only lengths below 1024 reach here, so they show as a raw byte count, e.g. 512 gives
            // "512B".
            return length < KB ? String.valueOf(length) + "B" : "";
        }
    }

    /**
     * Stores the holder as the view's tag, which getView reads back whenever the same view is
     * reused.
     */
    private ViewHolder createViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.itemContainer = convertView.findViewById(ResourceIds.item_container);
        holder.dateView = convertView.findViewById(ResourceIds.item_date);
        holder.sizeView = convertView.findViewById(ResourceIds.item_size);

        holder.progressText = convertView.findViewById(ResourceIds.download_progress);
        holder.thumbnail = convertView.findViewById(ResourceIds.item_img);
        holder.typeIcon = convertView.findViewById(ResourceIds.item_type);
        holder.checkBox = convertView.findViewById(ResourceIds.select_box);

        holder.progressBar = convertView.findViewById(ResourceIds.download_progressbar);

        convertView.setTag(holder);
        return holder;
    }

    /**
     * notifyDataSetChanged makes the grid call getView again so the old and new cells recolor.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean mode) {
        selectMode = mode;
        // Entering or leaving select mode also clears the highlighted position.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        DvrFile dvrFile = files.get(position);

        if (convertView == null) {
            // Inflating with no parent drops the layout's root params, so full-width params with
            // itemHeight are set here; reused views keep theirs.
            convertView = inflater.inflate(LayoutIds.grid_item, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, itemHeight);
            convertView.setLayoutParams(params);
        }
        // A freshly inflated view has no tag yet, so the holder is built on its first bind and
        // reused afterwards.
        holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = createViewHolder(convertView);
        }

        holder.itemContainer.setBackgroundResource(DrawableResources.press_selector);

        if (remote) {
            // The file path is URL-encoded as UTF-8 so it survives as a query value; host and port
            // are read from DvrServer at each bind.
            try {
                //remote
                String path = "http://" + DvrServer.host + ":" + DvrServer.port +
                        "/cgi-bin/Config.cgi?action=thumbnail&property=path&value=" +
                        URLEncoder.encode(dvrFile.getPath(), "UTF-8");
                Glide.with(context).load(path)
                        .placeholder(DrawableResources.thumbnail_default)
                        .error(DrawableResources.thumbnail_default)
                        .centerCrop()
                        .into(holder.thumbnail);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            //local
            String uri = "file://" + dvrFile.getPath();
            // The default thumbnail covers both the loading and the failed state.
            Glide.with(context).load(uri)
                    .placeholder(DrawableResources.thumbnail_default)
                    .error(DrawableResources.thumbnail_default)
                    .centerCrop()
                    .into(holder.thumbnail);
        }

        // Folders show a child count instead of a size and hide the progress bar, its text and
        // the type icon.
        if (dvrFile.isFolder) {
            holder.sizeView.setText(dvrFile.childCount + "");
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.GONE);
        } else {
            // The type icon is shown only when FileKindResolver returns TYPE_VIDEO.
            if (FileKindResolver.getFileType(dvrFile.name) == FileKindResolver.TYPE_VIDEO) {
                holder.typeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.typeIcon.setVisibility(View.GONE);
            }
            String size = formatSize(dvrFile.size);
            holder.sizeView.setText(size);
            // Progress views are set visible or gone on every bind because a reused cell may still
            // show another file's download.
            if (dvrFile.downloading) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(dvrFile.progress);

                holder.progressText.setVisibility(View.VISIBLE);
                // A progress of 0 shows the waiting message instead of "0%"; other values show as
                // a percentage, e.g. 42 gives "42%".
                if (dvrFile.progress == 0)
                    holder.progressText.setText(StringIds.wait_for_download);
                else
                    holder.progressText.setText(dvrFile.progress + "%");
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
            }
        }

        // When getTimeFromName returns null, the modified time in epoch milliseconds is shown as
        // hours and minutes in the default time zone.
        String date = FileNameUtil.getTimeFromName(dvrFile.name);
        if (date == null) {
            date = new SimpleDateFormat("HH:mm").format(new Date(dvrFile.modifiedTime));
        }
        holder.dateView.setText(date);

        // Every other cell is reset to dark grey, since a reused view may still carry the
        // highlight.
        if (selectedPosition == position) {
            holder.sizeView.setTextColor(0xff5677fc);
            holder.dateView.setTextColor(0xff5677fc);
        } else {
            holder.sizeView.setTextColor(0xff333333);
            holder.dateView.setTextColor(0xff333333);
        }

        // The adapter only reads dvrFile.selected and never writes it.
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(dvrFile.selected);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

}
