package com.media.tool.callbacks;

public interface HitTarget {
	int hitTest(int x, int y, int flags);

	void release();

	void invalidate();
}
