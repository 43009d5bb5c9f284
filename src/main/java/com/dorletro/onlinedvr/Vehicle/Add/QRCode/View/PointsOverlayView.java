/*
 * Draws each point as a filled yellow circle with a 10-pixel radius on top of whatever the base
 * view draws. Every constructor calls init, so the paint exists before draw runs. setPoints
 * replaces the array and invalidates the view, which makes draw run again. A null array draws only
 * the base view.
 */
package com.dorletro.onlinedvr.Vehicle.Add.QRCode.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class PointsOverlayView extends View {

    private Paint paint;
    PointF[] points;

    public PointsOverlayView(Context context) {
        super(context);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Points stay null until setPoints is first called.
        if (this.points != null) {
            for (PointF point : this.points) {
                // Coordinates are in this view's own pixel space.
                canvas.drawCircle(point.x, point.y, 10, paint);
            }
        }
    }

    public void setPoints(PointF[] points) {
        this.points = points;
        // Schedules a redraw so the new points appear without any other trigger.
        invalidate();
    }
}
