/*
 * Single-method predicate that receives three int values and returns a boolean.
 */
package com.media.tool.callbacks;

public interface KeyFilter {
	boolean onBuffering(int event, int progress, int extra);
}
