package com.media.tool.callbacks;

public interface KeyFilter {
	boolean shouldHandle(int keyCode, int repeat, int flags);
}
