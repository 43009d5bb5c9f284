package com.media.tool.callbacks;

public interface ViewCallback {
	void onStart();

	void onStop();

	void onPause();

	void onFrame(int kind, int layerIndex, int chunkIndex, Object payload);

	void onResume();

	void onDestroy();

	void onRefresh();

	void onVisibilityChanged(boolean shown, int flags);
}
