/*
 * Plays a stream of compressed audio frames: a producer thread passes timestamped frames to
 * pushFrame, which queues them under a shared lock, and a dedicated handler thread takes them one
 * at a time, decodes them with MediaCodec and writes the PCM to an AudioTrack whose blocking
 * writes set the pace. applyConfig runs first, since it sets the codec id, sample rate and channel
 * count and creates the track; the first pushed frame then configures the decoder. The lock is
 * also the monitor on which the two threads wait for each other: the producer is held back when
 * too much is queued, and the playback thread sleeps on an empty queue until enough is buffered
 * again. Position comes from the timestamp of the last frame taken plus the wall-clock time since
 * then, and stop ends the loop and releases the codec, track and thread.
 */
package com.media.tool;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.media.tool.callbacks.KeyFilter;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

class AudioPlayer {
    /**
     * Message code of the playback loop; each handled message posts the next one.
     */
    private static final int KICK_START = 10000;

    /**
     * Values of codec_id from the config string; configureCodec maps each to a decoder mime type
     * and rejects any other value.
     */
    private static final int CODEC_ID_PCM_U16LE = 65536;
    private static final int CODEC_ID_MP3 = 86017;
    private static final int CODEC_ID_AAC = 86018;

    /**
     * START and UPDATE share 0, so a listener tells them apart only by the progress argument,
     * which START sends as 0.
     */
    private static final int EVENT_CATCHING_START = 0;
    private static final int EVENT_CATCHING_UPDATE = 0;
    private static final int EVENT_CATCHING_END = 1;

    /**
     * Substring of Build.PRODUCT for which the decoder is created by name instead of by mime type.
     */
    private final String productName = "generic_ac8317";

    private String logTag;

    private MediaCodec codec;
    private AudioTrack audioTrack;

    private HandlerThread handlerThread;
    private PlaybackHandler playbackHandler;

    /**
     * Buffer arrays of the older MediaCodec API, indexed by the indices that dequeue returns.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    //Audio Decoder
    private String mimeType;

    //Player status
    private int lastPosition;
    /**
     * Timestamp of the frame taken last and the wall-clock millis when it was taken; -1 means none
     * taken since creation or flush.
     */
    private int basePosition;
    private long anchorTime;
    /**
     * Timestamp of the first frame pushed since creation or the last flush; -1 until then.
     */
    private int startPosition;

    private int codecId;
    private int sampleRate;
    /**
     * Rate last given to the track in live mode, compared so setPlaybackRate runs only on a
     * change.
     */
    private int currentSampleRate;
    private int channels;
    private int encoding;

    /**
     * 0 until a frame has configured the decoder, then 1.
     */
    private int decoderState;

    private List<AudioFrame> frameQueue;

    /**
     * Guards the queue and the flags, and is the monitor on which producer and playback thread
     * wait for and wake each other.
     */
    private final Object lock = new Object();
    private final int maxBufferMs = 5000;
    private final int minBufferMs = 1000;

    private KeyFilter listener;
    /**
     * 0/1 flags; buffering starts at 1 so the first frames are held until more than minBufferMs is
     * queued.
     */
    private int buffering;
    private int paused;
    private int stopped;
    private int flushPending;
    private int liveStream;

    /**
     * Starts the playback thread at once, so each instance owns a running thread until stop quits
     * it.
     */
    AudioPlayer() {
        logTag = "MT_AudioPlayer";

        mimeType = "audio/mp4a-latm";
        codec = null;
        audioTrack = null;

        handlerThread = null;
        playbackHandler = null;

        inputBuffers = null;
        outputBuffers = null;

        lastPosition = -1;
        basePosition = -1;
        anchorTime = -1;
        startPosition = -1;

        codecId = 0;
        sampleRate = 8000;
        currentSampleRate = 8000;
        channels = 1;
        encoding = AudioFormat.ENCODING_PCM_16BIT;

        decoderState = 0;

        frameQueue = new ArrayList<>();

        listener = null;

        buffering = 1;
        paused = 0;
        stopped = 0;
        flushPending = 0;
        liveStream = 0;

        handlerThread = new HandlerThread("AudioPlayer");
        handlerThread.start();

        playbackHandler = new PlaybackHandler(handlerThread.getLooper());
    }

    /**
     * Timestamp gap between the last and first queued frame, e.g. 1000 and 3500 give 2500; the
     * last frame's own length is not counted, so one frame gives 0.
     */
    private int getBufferedMs() {
        synchronized (lock) {
            if (frameQueue.size() == 0) {
                return 0;
            }

            AudioFrame front = frameQueue.get(0);
            AudioFrame tail = frameQueue.get(frameQueue.size() - 1);
            return tail.timestamp - front.timestamp;
        }
    }

    private static final int TIMEOUT_USEC = 5000;

    /**
     * Runs on the playback thread for one frame: feeds it to the decoder, then drains all ready
     * output into the track. A caught exception drops the frame, and the loop goes on because the
     * next KICK_START is already posted.
     */
    private void decodeFrame(byte[] data) {
        AudioTrack track;
        try {
            synchronized (lock) {
                // stop() releases the codec and the track and clears audioTrack: a frame taken
                // before it is dropped, and one already past here writes to the released track,
                // which refuses it without throwing.
                if (stopped == 1) {
                    return;
                }
                // Read under lock so this frame writes to the track as it was at that moment, even
                // if stop clears the field meanwhile.
                track = audioTrack;
                // flush only sets the flag; the codec itself is flushed here, on the thread that
                // feeds it, before the next input is queued.
                if (flushPending == 1) {
                    codec.flush();
                    flushPending = 0;
                }
            }

            // A timeout of -1 blocks until the decoder frees an input buffer.
            int inputBufIndex = codec.dequeueInputBuffer(-1);
            if (inputBufIndex < 0) {
                return;
            }

            // Skip the 7-byte ADTS header
            int skip = 0;
            // 0xFF 0xF1 is the ADTS sync word without CRC, whose header is seven bytes; other
            // frames are passed whole.
            if (data[0] == (byte) 0xff && data[1] == (byte) 0xf1) {
                skip = 7;
            }
            // The size excludes any skipped header. A frame larger than the input buffer is dropped:
            // the buffer goes back empty. The presentation time is always 0, since pacing comes
            // from the AudioTrack.
            int size = data.length - skip <= inputBuffers[inputBufIndex].capacity() ? data.length - skip : 0;
            inputBuffers[inputBufIndex].rewind();
            inputBuffers[inputBufIndex].put(data, skip, size);
            codec.queueInputBuffer(inputBufIndex, 0, size, 0, 0);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Drains every output buffer the decoder has ready, so none is left behind to hold
            // its input buffer; the last call waits no more than 5 ms for one that is not there.
            int outputBufIndex;
            while ((outputBufIndex = codec.dequeueOutputBuffer(info, TIMEOUT_USEC)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (outputBufIndex >= 0) {
                    final ByteBuffer outBuffer = outputBuffers[outputBufIndex];

                    byte[] outData = new byte[info.size];
                    outBuffer.get(outData);
                    outBuffer.clear();

                    if (outData.length > 0) {
                        // In stream mode this write blocks until the track has room, which paces
                        // the playback thread to real time.
                        track.write(outData, 0, outData.length);
                    }

                    codec.releaseOutputBuffer(outputBufIndex, false);
                } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = codec.getOutputBuffers();
                } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Subsequent data will conform to new format.
                    MediaFormat format = codec.getOutputFormat();
                    // Plays at the rate the decoder reports rather than the one the track was
                    // built with.
                    track.setPlaybackRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                }
            }
        } catch (IllegalStateException | ArrayIndexOutOfBoundsException | BufferOverflowException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the mime type from codecId, then creates, configures and starts the decoder and caches
     * its buffer arrays; returns 0, or -1 on failure, leaving decoderState 0 so pushFrame retries
     * with the next frame. For AAC the frame must start with an ADTS header, which supplies the
     * rate, channels and csd-0.
     */
    private int configureCodec(byte[] data) {
        byte[] configData = null;
        try {
            if (codecId == CODEC_ID_MP3) {
                mimeType = "audio/mpeg";
            } else if (codecId == CODEC_ID_AAC) {
                if (data[0] != (byte)(0xff) || data[1] != (byte)(0xf1)) {
                    Log.e(logTag, "Only Support ADTS AAC now " + data[0] + " " + data[1]);
                    return -1;
                }

                mimeType = "audio/mp4a-latm";

                // Fields are masked after the shift, so sign extension of the byte drops out:
                // profile + 1 is the object type, then a 4-bit rate index, then a channel config
                // split over bytes 2 and 3. Bytes 0x50 0x80 give type 2, index 4, channels 2.
                final byte audioObjectType = (byte) (((data[2] >> 6) & 0x3) + 1);
                final byte sampleRateIndex = (byte) ((data[2] >> 2) & 0xF);
                final byte channelConfig = (byte) (((data[2] & 0x1) << 2) | ((data[3] >> 6) & 0x3));
                // An index of 13 to 15, or a channel config above 2, runs past these tables; the
                // exception is caught below and configuration fails.
                final int[] samplingRateMap = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
                final int[] channelConfigMap = {0, 1, 2};

                // Build the two-byte codec config from the ADTS header fields
                byte byteHigh = (byte)((audioObjectType&0x1f)<<3);
                // Layout is 5 bits object type, 4 bits rate index, 4 bits channel config, 3 zero
                // bits; type 2, index 4, channels 2 give 0x12 0x10.
                byteHigh |= (sampleRateIndex >> 1)&0x07;
                byte byteLow = (byte)((sampleRateIndex&0x01)<<7);
                byteLow |= (channelConfig&0x0f)<<3;

                configData = new byte[2];
                configData[0] = byteHigh;
                configData[1] = byteLow;

                // Overrides what applyConfig set, so the decoder format follows the stream while
                // the track keeps its own rate until an output format change.
                sampleRate = samplingRateMap[sampleRateIndex];
                channels = channelConfigMap[channelConfig];
            } else if (codecId == CODEC_ID_PCM_U16LE) {
                mimeType = "audio/raw";
            } else {
                Log.e(logTag, "Audio Codec ID Error = " + codecId);
                return -1;
            }

            if (Build.PRODUCT.contains(productName)) {
                codec = MediaCodec.createByCodecName("OMX.google.aac.decoder");
            } else {
                codec = MediaCodec.createDecoderByType(mimeType);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            Log.e(logTag,"ArrayIndexOutOfBoundsException:", ex);
            return -1;
        } catch (Exception ex) {
            Log.e(logTag, "createDecoderByType:" + mimeType + " Failed", ex);
            return -1;
        }

        // For MP3 and PCM the rate and channels still come from applyConfig.
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channels);

        if (configData != null) {
            format.setByteBuffer("csd-0", ByteBuffer.wrap(configData));
        }

        try {
            codec.configure(format, null, null, 0);
            codec.start();

            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    private class PlaybackHandler extends Handler {
        PlaybackHandler(Looper looper) {
            super(looper);
            // Posted, so the priority is set on the playback thread rather than the caller's.
            post(() -> Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO));
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KICK_START: {
                    // Posted before any work so the loop survives an early break or a dropped
                    // frame; stop removes it and quits the looper.
                    sendEmptyMessage(KICK_START);

                    AudioFrame sampleEntry;
                    synchronized (lock) {
                        // Polls every 10 ms while paused, each wait releasing the lock so resume
                        // can take it.
                        while (paused == 1) {
                            try {
                                lock.wait(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // Empty queue: report buffering and sleep until a notify, normally
                        // pushFrame's once more than minBufferMs is queued; flush, pause, resume
                        // and stop also wake it. The break leaves the next check to the already
                        // posted message.
                        if (frameQueue.isEmpty()) {
                            try {
                                if (listener != null) {
                                    listener.onBuffering(EVENT_CATCHING_START, 0, 0);
                                }

                                buffering = 1;
                                // Once stopped, no wait, so the thread is not left blocked.
                                if (stopped == 1) {
                                    String info = "start wait mStopped = " + stopped;
                                } else {
                                    lock.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        } else {
                            // Head frame becomes the position base, anchored to the current wall
                            // clock; the notify can wake a producer held in pushFrame.
                            sampleEntry = frameQueue.get(0);
                            basePosition = sampleEntry.timestamp;
                            anchorTime = System.currentTimeMillis();
                            frameQueue.remove(0);
                            lock.notify();
                        }
                    }

                    // Decoded outside the lock, so the blocking track write does not hold back
                    // pushFrame or the other calls.
                    decodeFrame(sampleEntry.data);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Clears stopped and posts the first KICK_START; from then on the loop posts itself.
     */
    int start() {
        stopped = 0;

        playbackHandler.sendEmptyMessage(KICK_START);
        return 0;
    }

    void setListener(KeyFilter listener) {
        this.listener = listener;
    }

    /**
     * Parses comma-separated key:value text, matching keys by substring, e.g.
     * samplerate:44100,channel:2. Each entry needs a colon and an integer, or parsing throws; any
     * channel count but 2 gives mono. The 16-bit streaming track starts playing at once, sounding
     * as soon as data is written.
     */
    void applyConfig(byte[] config) {
        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        String[] keyValList = new String(config).split(",");
        for(String keyVal: keyValList) {
            String[] pair = keyVal.split(":");
            if(pair[0].contains("codec_id")) {
                codecId = Integer.parseInt(pair[1]);
            }

            if(pair[0].contains("samplerate")) {
                sampleRate = Integer.parseInt(pair[1]);
            }

            if(pair[0].contains("channel")) {
                channels = Integer.parseInt(pair[1]);
                if(channels==2){
                    channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                } else {
                    channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                }
            }
        }

        // A platform minimum of 4096 bytes gives 8192, or 40960 for MP3.
        int audioBufferSize = 2 * AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
        if (codecId == CODEC_ID_MP3) {
            audioBufferSize *= 5;
        }

        synchronized (lock) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, audioBufferSize, AudioTrack.MODE_STREAM);
            audioTrack.play();
        }
    }

    void pushFrame(byte[] frame, int timestamp) {
        synchronized (lock) {
            if (decoderState == 0) {
                int ret = configureCodec(frame);
                if (ret == -1) {
                    return;
                }

                decoderState = 1;
            }

            AudioFrame audioFrame = new AudioFrame(frame, timestamp);

            // First timestamp since creation or flush, the base of getPositionOffset.
            if (startPosition == -1) {
                startPosition = timestamp;
            }

            frameQueue.add(audioFrame);

            // Not live: the producer waits in 5 ms steps, each releasing the lock, while more than
            // maxBufferMs is queued.
            if (liveStream == 0) {
                while (getBufferedMs() > maxBufferMs) {
                    try {
                        lock.wait(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Live: more than 50000 queued discards the whole queue along with this frame.
                if (getBufferedMs() > 10 * maxBufferMs) {
                    frameQueue.clear();
                    return;
                }

                // if audio buffer > maxBufferMs, speed up the samplerate; if it drops
                // below minBufferMs, recover the normal samplerate
                if (getBufferedMs() > maxBufferMs) {
                    // Over maxBufferMs the track plays 5% fast, e.g. 21 * 44100 / 20 = 46305;
                    // normal rate returns only under minBufferMs, so between the two the rate is
                    // kept.
                    if (currentSampleRate != 21 * sampleRate / 20) {
                        currentSampleRate = 21 * sampleRate / 20;

                        if (audioTrack != null) {
                            audioTrack.setPlaybackRate(currentSampleRate);
                        }
                    }
                } else if (getBufferedMs() < minBufferMs) {
                    if (currentSampleRate != sampleRate) {
                        currentSampleRate = sampleRate;

                        if (audioTrack != null) {
                            audioTrack.setPlaybackRate(currentSampleRate);
                        }
                    }
                }
            }

            // We've buffered enough, start playing
            if (buffering == 1) {
                // Prebuffering ends once more than minBufferMs is queued; the notify wakes the
                // playback thread sleeping on the empty queue.
                if (getBufferedMs() > minBufferMs) {
                    buffering = 0;
                    lock.notify();

                    if (listener != null) {
                        listener.onBuffering(EVENT_CATCHING_END, 0, 0);
                    }
                } else {
                    if (listener != null) {
                        // Percent of minBufferMs queued, e.g. 400 gives 40; a negative span from
                        // timestamps going back sends no update.
                        int progress = getBufferedMs() * 100 / minBufferMs;
                        if (progress < 0) {
                            return;
                        } else if (progress > 100) {
                            progress = 100;
                        }
                        listener.onBuffering(EVENT_CATCHING_UPDATE, progress, 0);
                    }
                }
            }
        }
    }

    /**
     * Empties the queue and resets positions at once but leaves the codec flush to the playback
     * thread; getPosition returns -1 until a new frame is taken.
     */
    void flush() {
        synchronized (lock) {
            frameQueue.clear();
            lock.notify();

            flushPending = 1;
            basePosition = -1;
            startPosition = -1;
        }
    }

    void pause() {
        synchronized (lock) {
            // Only stops new frames being taken; the frame being decoded finishes and audio
            // already written to the track still plays.
            if (paused == 0) {
                paused = 1;
                lock.notify();
            }
        }
    }

    void resume() {
        synchronized (lock) {
            if (paused == 1) {
                paused = 0;
                lock.notify();
            }
        }
    }

    /**
     * True whenever not paused, including before start and after stop.
     */
    boolean isPlaying() {
        synchronized (lock) {
            return paused == 0;
        }
    }

    /**
     * E.g. base 12000 taken 250 ms ago gives 12250; while paused it returns the value from the
     * last unpaused call.
     */
    int getPosition() {
        synchronized (lock) {
            if (basePosition == -1) {
                return -1;
            } else {
                if (paused == 1) {
                    return lastPosition;
                } else {
                    lastPosition = (int)(basePosition + (System.currentTimeMillis() - anchorTime));
                    return lastPosition;
                }
            }
        }
    }

    /**
     * E.g. 4000 - 1000 = 3000; while basePosition is -1 but startPosition is set, the result is
     * negative.
     */
    int getPositionOffset() {
        synchronized (lock) {
            return basePosition - startPosition;
        }
    }

    /**
     * Wakes a waiter, drops pending loop messages, quits the looper and releases decoder and
     * track; any exception is printed and 0 returned regardless.
     */
    int stop() {
        try {
            synchronized (lock) {
                paused = 0;
                stopped = 1;
                frameQueue.clear();
                lock.notify();

                playbackHandler.removeMessages(KICK_START);
                handlerThread.quit();

                if (codec != null) {
                    codec.stop();
                    codec.release();
                }

                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Reports buffering END only when nothing is queued.
     */
    void notifyIfDrained() {
        if (listener != null && frameQueue.isEmpty()) {
            listener.onBuffering(EVENT_CATCHING_END, 0, 0);
        }
    }

    /**
     * Blocks the caller, polling every 10 ms, while prebuffering is under way with frames queued;
     * returns once playback starts, the queue empties or stop is called.
     */
    void waitForDrain() {
        synchronized (lock) {
            while (buffering == 1 && stopped == 0) {
                if (frameQueue.isEmpty()) {
                    break;
                }

                try {
                    lock.wait(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Frames pushed afterwards get live handling: no producer hold-back, playback-rate nudging and
     * whole-queue drop on overflow.
     */
    int setLiveStream() {
        liveStream = 1;
        return 0;
    }
}
