package com.media.tool;

/**
 * A player of a live stream, as an InterceptFilter sees the source of the gesture it may take.
 */
public interface LivePlayer {
}
