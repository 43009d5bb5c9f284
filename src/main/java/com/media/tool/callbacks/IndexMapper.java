/*
 * Contract that reports a count and translates one int index into another.
 */
package com.media.tool.callbacks;

public interface IndexMapper {
	int size();

	int mapIndex(int originalIndex);
}
