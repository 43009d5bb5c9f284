/*
 * Listener of void callbacks for scrolling, rotation, zoom, fling, resizing, mode changes, point
 * selection, bitmap loading, view reset and end, plus surface creation and attachment of a
 * HitTarget.
 */
package com.media.tool.callbacks;

import android.graphics.Bitmap;
import android.graphics.PointF;

public interface TouchListener {
	void onScroll(float dx, float dy);

	void onRotate(int state, float x, float y, float z);

	/** GLMediaPlayer's per-frame call on the GL thread. */
	void onDrawFrame();

	void onSizeChanged(int width, int height);

	void onBitmapLoaded(Bitmap bitmap);

	void onResetView();

	void onPointSelected(PointF pt);

	/**
	 * Passes the HitTarget whose updateTextures, release and invalidate methods the implementer
	 * may then call.
	 */
	void onAttached(HitTarget target);

	void onSurfaceCreated(int width, int height);

	void onResize(int width, int height);

	void onEnd();

	void onZoom(float scaleFactor, PointF focus);

	void onModeChanged(int newMode);

	void onFling(float vx, float vy);
}
