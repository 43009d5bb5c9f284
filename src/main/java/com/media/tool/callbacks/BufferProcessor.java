/*
 * Two-method contract: one method takes a FrameInfo, the other a ByteBuffer, and both return an
 * int.
 */
package com.media.tool.callbacks;

import com.media.tool.FrameInfo;

import java.nio.ByteBuffer;

public interface BufferProcessor {
	int process(FrameInfo info);

	int parse(ByteBuffer buf);
}
