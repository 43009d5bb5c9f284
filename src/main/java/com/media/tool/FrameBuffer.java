/*
 * Keeps a timestamp-ordered list of frames and trims it from the head whenever the span between
 * the first and last timestamps exceeds maxBufferSeconds. All changes run under the object's
 * monitor. addFrame appends a frame, trims the list, keeps a copy of the first key frame it sees,
 * and wakes one waiting thread with notify. The config setters store private copies of their
 * arrays. A trim removes the head, then keeps removing heads whose canDrop() is false, and stops
 * at the first head that reports true.
 */
package com.media.tool;

import java.util.ArrayList;
import java.util.List;

class FrameBuffer
{
    private final int maxBufferSeconds = 10;
    List<AudioFrame> frames;
    private int readIndex;
    private byte[] videoConfig;
    private byte[] audioConfig;
    private byte[] firstKeyFrame;

    FrameBuffer() {
        frames = new ArrayList<AudioFrame>();
        readIndex = -1;
        videoConfig = null;
        audioConfig = null;
        firstKeyFrame = null;
    }

    // Returns true if the head frame was kept, false if it was dropped
    private boolean dropFrame(boolean canDropFirstFrame) {
        AudioFrame frame = frames.get(0);
        if (canDropFirstFrame || !frame.canDrop()) {
            frames.remove(0);
            // readIndex is a position in the list, so removing the head moves it down by one; at 0
            // or -1 it is left alone.
            if (readIndex > 0) {
                readIndex--;
            }
            return false;
        }
        return true;
    }

    private void dropToNextKeyFrame(){
        synchronized(FrameBuffer.this) {
            while (getBufferDuration() > maxBufferSeconds) {
                dropFrame(true);
                while (frames.size() > 0 && !dropFrame(false)) {
                    // keep dropping until a frame is kept
                }
            }
        }
    }

    /**
     * Integer division: timestamps 0 and 10999 give 10, which does not exceed maxBufferSeconds,
     * while 11000 gives 11 and triggers a trim. With fewer than two frames the span is 0, so a
     * lone frame is never dropped.
     */
    private int getBufferDuration() {
        if (this.frames.size() < 2) {
            return 0;
        }
        AudioFrame firstFrame = this.frames.get(0);
        AudioFrame lastFrame = this.frames.get(this.frames.size() - 1);
        return (lastFrame.timestamp - firstFrame.timestamp) / 1000;
    }

    void setVideoConfigData(byte[] data) {
        synchronized (FrameBuffer.this) {
            videoConfig = new byte[data.length];
            System.arraycopy(data, 0, videoConfig, 0, data.length);
        }
    }

    void addFrame(byte[] data, int startPos, int length) {
        synchronized (FrameBuffer.this) {
            AudioFrame frame = new AudioFrame(data, startPos, length);
            frames.add(frame);
            if (getBufferDuration() > maxBufferSeconds) {
                dropToNextKeyFrame();
            }
            if (firstKeyFrame == null && frame.isKeyFrame()) {
                firstKeyFrame = new byte[length];
                System.arraycopy(data, 0, firstKeyFrame, 0, length);
            }
            notify();
        }
    }

    void setAudioConfigData(byte[] data) {
        synchronized (FrameBuffer.this) {
            audioConfig = new byte[data.length];
            System.arraycopy(data, 0, audioConfig, 0, data.length);
        }
    }
}
