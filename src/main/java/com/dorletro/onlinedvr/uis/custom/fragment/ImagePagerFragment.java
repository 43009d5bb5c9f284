package com.dorletro.onlinedvr.uis.custom.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.models.MyFile;

import static com.dorletro.onlinedvr.uis.custom.ImageSelection.selectedImages;

/**
 * Pages through ImageSelection.selectedImages, starting at the IMAGE_POSITION argument. Each
 * loaded bitmap is kept on its MyFile, where the preview's save reads it.
 */
public class ImagePagerFragment extends Fragment {
    public static final String IMAGE_POSITION = "com.dorletro.camera.uis.imageloader.example.universalimageloader.IMAGE_POSITION";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fr_image_pager, container, false);
        pager.setAdapter(new ImageAdapter(getActivity()));
        // Without arguments (a preview opened with no extras) the pager starts at the first image.
        pager.setCurrentItem(getArguments() != null ? getArguments().getInt(IMAGE_POSITION, 0) : 0);
        return pager;
    }

    private static class ImageAdapter extends PagerAdapter {
        private final LayoutInflater inflater;
        private final DisplayImageOptions options;

        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_stub)
                    .showImageOnFail(R.drawable.ic_stub)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        @Override
        public int getCount() {
            return selectedImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = inflater.inflate(R.layout.item_pager_image, container, false);
            ImageView imageView = layout.findViewById(R.id.image);
            ProgressBar spinner = layout.findViewById(R.id.loading);
            MyFile file = selectedImages.get(position);
            ImageLoader.getInstance().displayImage(file.link, imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    file.bitmap = loadedImage;
                    spinner.setVisibility(View.GONE);
                }
            });
            container.addView(layout);
            return layout;
        }
    }
}
