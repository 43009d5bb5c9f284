/*
 * Single-method callback that hands the implementer a Bitmap along with two int values.
 */
package com.media.tool.callbacks;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapReady(int jpegLen, int ctxA, Bitmap shot);
}
