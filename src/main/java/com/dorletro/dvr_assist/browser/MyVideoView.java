/*
 * A VideoView that measures to the sizes given in the parent's measure specs rather than to the
 * video's own dimensions.
 */
package com.dorletro.dvr_assist.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, the same as the three-argument constructor
        // called with 0.
        super(context, attrs, 0);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Take the full size offered by the parent, ignoring the video's own size
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // getSize drops the spec mode, so an AT_MOST limit is taken as an exact size.
        setMeasuredDimension(width, height);
    }
}
