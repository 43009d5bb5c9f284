/*
 * Holds one queued packet: its bytes, a length that may be shorter than the array, a millisecond
 * timestamp that can be changed later, and a custom-data flag. Every public constructor passes
 * through the private one. When not given, the length defaults to the array's length and the flag
 * to false. isKeyFrame reads only the first five bytes, looking for a start code and an H.264 unit
 * type, and canDrop reuses that test.
 */
package com.media.tool;

/**
 * One compressed packet (audio, video or a custom data block) with its timestamp in
 * milliseconds, as the players and FrameBuffer queue it.
 */
class AudioFrame {
    final byte[] data;
    int timestamp;
    /** Custom data (an ISPG block) that VideoPlayer parses instead of decoding. */
    final boolean customData;
    /**
     * Bytes in data past this count are not part of the packet; isKeyFrame checks this count, not
     * data.length, before it reads five bytes.
     */
    private final int length;

    AudioFrame(byte[] data, int timestamp) {
        this(data, timestamp, data.length, false);
    }

    AudioFrame(byte[] data, int timestamp, boolean customData) {
        this(data, timestamp, data.length, customData);
    }

    /** The first length bytes of data. */
    AudioFrame(byte[] data, int timestamp, int length) {
        this(data, timestamp, length, false);
    }

    private AudioFrame(byte[] data, int timestamp, int length, boolean customData) {
        this.data = data;
        this.timestamp = timestamp;
        this.length = length;
        this.customData = customData;
    }

    int size() {
        return length;
    }

    /** An H.264 unit after a 00 00 00 01 start code whose type is IDR (5) or SPS (7). */
    boolean isKeyFrame() {
        if (length < 5 || data[0] != 0 || data[1] != 0 || data[2] != 0 || data[3] != 1) {
            return false;
        }
        // Keeps the low five bits of the byte after the start code; for example, 0x67 & 0x1F = 7,
        // an SPS.
        int nalType = data[4] & 0x1F;
        return nalType == 5 || nalType == 7;
    }

    /** True where the buffer may be cut back to: the frames before a key frame can go. */
    boolean canDrop() {
        return isKeyFrame();
    }
}
