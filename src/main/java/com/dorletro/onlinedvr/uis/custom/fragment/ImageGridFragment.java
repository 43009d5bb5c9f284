package com.dorletro.onlinedvr.uis.custom.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.cloud.AppUtils;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.models.MyFile;

import static com.dorletro.onlinedvr.uis.custom.ImageSelection.selectedImages;

/**
 * ImageSelection.selectedImages (videos) as a grid; a tap opens the file's link in a viewer.
 */
public class ImageGridFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fr_image_grid, container, false);
        grid.setAdapter(new VideoAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> openVideo(selectedImages.get(position)));
        return grid;
    }

    private void openVideo(MyFile file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(file.link), "video/*");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Not support to view", Toast.LENGTH_SHORT).show();
        }
    }

    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectedImages.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Videos are not decoded for a thumbnail; the stub stands for each. Size and length show
         * when known (files a request just made carry only their link and name).
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image, parent, false);
            MyFile file = selectedImages.get(position);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.ic_stub);
            ((TextView) view.findViewById(R.id.size)).setText(file.size == null ? "" : AppUtils.formatBytes(file.size));
            ((TextView) view.findViewById(R.id.time)).setText(file.duration == null ? file.name
                    : String.format("%d:%02d", file.duration / 60, file.duration % 60));
            return view;
        }
    }
}
