/*
 * Contract that takes three int texture values and returns an int, plus two no-argument calls.
 */
package com.media.tool.callbacks;

public interface HitTarget {
	int updateTextures(int textureY, int textureU, int textureV);

	void release();

	void invalidate();
}
