package com.media.tool.callbacks;

import android.graphics.Bitmap;
import android.graphics.PointF;

public interface TouchListener {
	void onScroll(float dx, float dy);

	void onRotate(int rotation, float pivotX, float pivotY, float deltaRotation);

	/** GLMediaPlayer's per-frame call on the GL thread. */
	void onDrawFrame();

	void onSizeChanged(int gw, int gh);

	void onBitmapLoaded(Bitmap bitmap);

	void onResetView();

	void onPointSelected(PointF pt);

	void onAttached(HitTarget target);

	void onSurfaceCreated(int width, int height);

	void onResize(int nw, int nh);

	void onEnd();

	void onZoom(float scaleX, PointF focus);

	void onModeChanged(int newMode);

	void onFling(float vx, float vy);
}
