/*
 * Single-method predicate given a LivePlayer, a gesture code and x, y coordinates.
 */
package com.media.tool.callbacks;

import com.media.tool.LivePlayer;

public interface InterceptFilter {
	boolean intercept(LivePlayer source, int gesture,
	                  int x, int y);
}
