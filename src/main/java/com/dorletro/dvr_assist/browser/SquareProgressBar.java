package com.dorletro.dvr_assist.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a download's progress as a line running clockwise round the view's edge from the top
 * left corner.
 */
public class SquareProgressBar extends View {
    private final Paint paint = new Paint();
    private int progress;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff5677fc);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    /** Percent, held to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float left = progress / 100f * 2 * (w + h);
        float[] edges = {0, 0, w, 0, w, 0, w, h, w, h, 0, h, 0, h, 0, 0};
        for (int i = 0; i < edges.length && left > 0; i += 4) {
            float len = (i / 4) % 2 == 0 ? w : h;
            float f = Math.min(1f, left / len);
            canvas.drawLine(edges[i], edges[i + 1], edges[i] + (edges[i + 2] - edges[i]) * f,
                    edges[i + 1] + (edges[i + 3] - edges[i + 1]) * f, paint);
            left -= len;
        }
    }
}
