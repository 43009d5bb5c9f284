/*
 * Single-method sink that receives a byte array together with an int size and an int index.
 */
package com.media.tool.callbacks;

public interface DataWriter {
	void write(int size, byte[] buf, int argInd);
}
