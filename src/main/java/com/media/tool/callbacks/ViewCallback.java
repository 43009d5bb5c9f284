/*
 * Listener of void notifications for preparation, first frame, single and double taps, seek and
 * playback completion, buffering state and generic info.
 */
package com.media.tool.callbacks;

public interface ViewCallback {
	void onPrepared();

	void onFirstFrame();

	void onDoubleTap();

	void onInfo(int kind, int arg1, int arg2, Object payload);

	void onSeekComplete();

	void onPlaybackComplete();

	void onSingleTap();

	void onBuffering(boolean buffering, int type);
}
