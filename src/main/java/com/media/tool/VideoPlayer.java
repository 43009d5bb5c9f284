/*
 * Decodes an H.264 or MPEG-4 elementary stream with MediaCodec and renders it to a Surface, with
 * all codec work on one HandlerThread. feedStream sorts each packet by its start code and sends
 * the first config packet as a CONFIG message, which creates and starts the codec. Later packets
 * become DECODE messages; each DECODE queues input and posts a BUFFER poll at the front of the
 * queue. BUFFER takes output, paces it with paceFrame against the AudioPlayer clock, and renders
 * it. A static counter under decoderLock lets only one decoder exist across all instances, and
 * stop() waits for it to reach zero.
 */
package com.media.tool;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.media.tool.callbacks.BufferProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/*视频播放
 * */
class VideoPlayer
{
	/**
	 * Message codes for DecoderHandler. INIT is handled as a no-op.
	 */
	private static final int			MSG_VIDEO_DECODER_INIT		= 10000;
	private static final int			MSG_VIDEO_DECODER_CONFIG	= 10001;
	private static final int			MSG_VIDEO_DECODER_DECODE	= 10002;
	private static final int			MSG_VIDEO_DECODER_BUFFER	= 10003;
	private static final int			MSG_VIDEO_DECODER_STOP		= 10004;

	private String						logTag				= "MT_VideoPlayer";
	private String                      mimeType			= MediaFormat.MIMETYPE_VIDEO_AVC;
	private final String				mimeAvc				= MediaFormat.MIMETYPE_VIDEO_AVC;
	private final String				mimeMpeg4			= MediaFormat.MIMETYPE_VIDEO_MPEG4;
	// H264 NAL Define
	final private int					nalSlice			= 1;
	final private int					nalIdr				= 5;
	final private int					nalSei				= 6;
	final private int					nalSps				= 7;
	// flags 标志(1-刷新，2-重置)
	final private int					flagSkipUntilConfig	= 1;
	/**
	 * Set by flush() together with flagSkipUntilConfig. The next decoded packet gets timestamp 0,
	 * so its frame is paced on the fixed-interval path.
	 */
	final private int					flagResetPending	= (1 << 1);
	/*加锁*/
	final private Object				stateLock			= new Object();
	/*解码完成后显示的Surface视图*/
	private Surface						surface				= null;
	/*从Framework层申请解码器*/
	private MediaCodec					codec				= null;
	/*编解码器输入缓存*/
	private ByteBuffer[]				inputBuffers		= null;

	/*解码线程*/
	private HandlerThread				workerThread		= null;
	/*消息处理Handler*/
	private DecoderHandler				handler				= null;
	/**
	 * Master clock. Its getPosition() result of -1 means no audio time is available, and paceFrame
	 * then paces from video timestamps alone.
	 */
	private AudioPlayer					clock				= null;
	/*视频宽*/
	private int							videoWidth			= 1920;
	/*视频高*/
	private int							videoHeight			= 1080;
    /* Mediaprecoder摄像头SPS/PPS */
	private byte[]						configData			= null;
	private int							inputCount			= 0;
	private int							outputCount			= 0;
	private long						lastFrameTime		= 0;
	/**
	 * Millisecond timestamp of the last paced frame. It is -1 until a frame arrives and again
	 * after flush().
	 */
	private int							lastPacketVideoTime	= -1;
	private int							startVideoTime		= -1;
	/**
	 * Sleep used for frames with timestamp 0. feedStream recomputes it every 30 frames.
	 */
	private long						frameIntervalMs		= 30;
	private long						fpsWindowStart		= -1;
	/**
	 * Bit set of flagSkipUntilConfig and flagResetPending. Frames are rendered only while it is 0.
	 */
	private int							pendingFlags		= 0;
	private BufferProcessor				frameListener		= null;
	/**
	 * 1 while paused. The DECODE case polls it under stateLock.
	 */
	private int							pauseFlag			= 0;
	private int							stopRequested		= 0;

	private int							frameCount			= 0;
	private int							releasedCount		= 0;
	private int							pendingPackets		= 0;
	/**
	 * Pending count at which feedStream briefly blocks. setLowLatency changes it.
	 */
	private int							maxPendingPackets	= 200;
	private boolean						lowLatency			= false;
	private int							lowLatencyIntervalMs= 100;

	/*解码器SPS/PPS解析状态*/
	private int							configState			= 0;
	/*MediaCodec解码器数量计数*/
	private static int					decoderCount		= 0;
	/*锁*/
	private static final Object			decoderLock			= new Object();

	/**
	 * Increments under stateLock so that getReleasedCount reads a consistent value. It always
	 * returns 0.
	 */
	private int recordRelease() {
		synchronized (stateLock) {
			releasedCount++;
			return 0;
		}
	}

	/**
	 * For timestamp 0, keeps a fixed spacing. With an interval of 28 and 10 ms since the last
	 * frame, it sleeps 18.
	 */
	private void paceFrame(int videoTs) throws InterruptedException {
		if (videoTs == 0) {
			// 固定帧率小延时，降低卡顿（渲染前休眠）
			long interval = frameIntervalMs;
			synchronized (stateLock) {
				if (lowLatency) {
					interval = lowLatencyIntervalMs;
				}
			}
			long waited = System.currentTimeMillis() - lastFrameTime;
			long remaining = interval - waited;
			if (remaining > 0) {
				Thread.sleep(Math.min(remaining, interval));
			}
			lastFrameTime = System.currentTimeMillis();
			return;
		}

		// From the second output frame on, it blocks on the clock's drain before reading its
		// position.
		if (outputCount > 1) {
			clock.waitForDrain();
		}

		long clockTime = clock.getPosition();
		// With no audio clock, it sleeps for the gap between video timestamps, capped at 100. For
		// timestamps 1000 then 1040 with 50 ms elapsed, waitMs is 40 - (50 - 40) = 30.
		if (clockTime == -1) {
			if (lastPacketVideoTime == -1) {
				lastPacketVideoTime = videoTs;
				return;
			}
			int videoTimeDiff = videoTs - lastPacketVideoTime;
			long waitMs = Math.min(Math.abs(videoTimeDiff), 100);
			long waited = System.currentTimeMillis() - lastFrameTime;
			if (videoTimeDiff < waited) {
				waitMs -= waited -(videoTimeDiff);
			}
			lastFrameTime = System.currentTimeMillis();
			lastPacketVideoTime = videoTs;
			if (waitMs > 0) {
				Thread.sleep(waitMs);
			}
			return;
		}

		// Positive when video is behind the clock, and then there is no sleep. With a clock of
		// 1000 and videoTs 1030, late is -30 and the sleep is 30 ms, never more than 100.
		int late = (int) (clockTime - videoTs);
		if (late <= 0) {
			Thread.sleep(Math.min(Math.abs(late), 100));
		}
		lastPacketVideoTime = videoTs;
	}

	/**
	 * Runs only when a listener is set. It reads four ints: an id, two times divided by 1e6, and a
	 * packed word.
	 */
	private void parseFrameInfo(byte[] data) {
		if (frameListener != null) {
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			byteBuffer.order(null);
			FrameInfo frameInfo = new FrameInfo();
			frameInfo.id = byteBuffer.getInt();
			frameInfo.startTime = byteBuffer.getInt() / 1000000.0;
			frameInfo.endTime = byteBuffer.getInt() / 1000000.0;
			int raw = byteBuffer.getInt();
			int value;
			// When both top bits are set, the kind is KIND_SPECIAL and the value is the upper 16
			// bits sign-extended. Otherwise the kind is the top two bits and the value is bits 16
			// to 29, sign-extended from bit 29 by the shift left 2 and arithmetic shift right 18.
			if ((raw & 0xc0000000) == 0xc0000000){
				frameInfo.kind = FrameInfo.KIND_SPECIAL;
				value =  raw >> 16;
			}else {
				frameInfo.kind = raw >>> 30;
				value = (raw << 2 & 0xffffffff) >> 18;
			}
			frameInfo.value = value;
			// The flags are bits 7 to 15 of the word, and extra is the low 7 bits.
			frameInfo.flags = ((raw & 0xffff) >>> 7);
			frameInfo.extra = ((raw & 0x7f));
			frameListener.process(frameInfo);
			Log.i(logTag, "data = " + frameInfo);
		}
	}

	/**
	 * The first MPEG-4 header seen while configState is 0 switches the MIME type and is sent whole
	 * as csd-0. Any MPEG-4 header also clears the skip flag, so following packets are decoded.
	 */
	private int deliverMpeg4Config(byte[] data, int timestamp) {
		if (configState == 0) {
			// MPEG-4 配置数据
			mimeType = mimeMpeg4;
			Message msg = handler.obtainMessage(MSG_VIDEO_DECODER_CONFIG, data);
			handler.sendMessage(msg);
			configState = 1;
		}
		synchronized (stateLock) {
			int flags = pendingFlags;
			if ((flags & flagSkipUntilConfig) != 0) {
				pendingFlags = flags & ~flagSkipUntilConfig;
			}
		}
		return 0;
	}

	/**
	 * The NAL type comes from the byte after the 4-byte start code. A return of -1 tells
	 * feedStream to drop the packet.
	 */
	private int handleH264Nal(byte[] data, int timestamp) {
		int nalType = data[4] & 0x0F;
		synchronized (stateLock) {
			int flags = pendingFlags;
			// After flush(), everything but IDR, SPS or SEI is dropped until one of those clears
			// the skip flag.
			if ((flags & flagSkipUntilConfig) != 0) {
				if (nalType == nalIdr || nalType == nalSps || nalType == nalSei) {
					pendingFlags = flags & ~flagSkipUntilConfig;
				} else {
					return -1;
				}
			}
		}

		// The SPS is used as decoder config only once. It is never queued as a frame.
		if (nalType == nalSps) {
			if (configState == 0) {
				Message msg = handler.obtainMessage(MSG_VIDEO_DECODER_CONFIG,
						data);
				handler.sendMessage(msg);
				configState = 1;
				mimeType = mimeAvc;
			}
			return -1;
		} else if (nalType == nalSei && configState == 0) {
			int seiEndPos = -1;
			int spsStartPos = -1;
			int spsEndPos = -1;
			int startCode = 0;
			for (int i = 0; i < data.length; ++i) {
				startCode = (startCode << 8) | data[i];
				if (startCode == 1 && i + 1 < data.length) {
					int naltype = (data[i + 1] & 0x0F);
					if (naltype == nalSps) {
						// startCode equals 1 at the last byte of 00 00 00 01, so i - 3 is that
						// code's first byte. For an SPS code at bytes 20..23 and a slice code at
						// 60..63, config is bytes 20..59, 40 bytes.
						spsStartPos = i - 3;
					}
					if (naltype == nalIdr || naltype == nalSlice) {
						seiEndPos = i - 3;
						spsEndPos = spsStartPos;
						break;
					}
				}
			}
			// spsEndPos copies spsStartPos, so this requires an SPS that begins before the first
			// slice.
			if (spsStartPos >= 0 && spsEndPos != -1 && seiEndPos > spsEndPos) {
				byte[] config = new byte[seiEndPos - spsStartPos];
				System.arraycopy(data, spsStartPos, config, 0, seiEndPos - spsStartPos);
				Message msg = handler.obtainMessage(MSG_VIDEO_DECODER_CONFIG, config);
				handler.sendMessage(msg);
				configState = 1;
			}
			return 0;
		}
		return 0;
	}

	/*视频解码线程*/
	private class DecoderHandler extends Handler
	{
		DecoderHandler(Looper looper)
		{
			super(looper);
			// Posted, so the priority is set on the decoder thread rather than the caller's.
			post(() -> android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO));
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_VIDEO_DECODER_INIT:
					break;
				// Creates the codec from the first config message. A later config message is
				// ignored once configState is 2.
				case MSG_VIDEO_DECODER_CONFIG:
				{
					// 判断是否已经配置过sps和pps
					if (configState == 2)
					{
						Log.e(logTag, "Video Decoder Has been configed");
						return;
					}
					// 判断解码器最大个数限制
					synchronized (decoderLock)
					{
						// The count is static, so this waits until no instance holds a decoder. An
						// interrupt ends the wait, but the slot is still taken.
						while (decoderCount > 0)
						{
							try
							{
								decoderLock.wait();
							} catch (InterruptedException e)
							{
								break;
							}
						}
						++decoderCount;
					}

					// 从系统中申请解码器
					try
					{
						codec = MediaCodec.createDecoderByType(mimeType);
					} catch (Exception e)
					{
						Log.e(logTag,
								"createDecoderByType:" + mimeType,
								e);
						codec = null;
					}
					// Gives the slot back and wakes the waiters so that stop() and other players
					// do not block forever.
					if (codec == null)
					{
						synchronized (decoderLock)
						{
							Log.e(logTag,
									"mMediaCodec Create Failed, sMediaCodecCount="
											+ decoderCount);
							if (decoderCount > 0)
							{
								--decoderCount;
							}
							decoderLock.notifyAll();
						}
						return;
					} else
					{
						MediaFormat fmt = MediaFormat.createVideoFormat(
								mimeType, videoWidth, videoHeight);
						// The config from the message replaces any value given through
						// setConfigData.
						configData = (byte[]) msg.obj;
						fmt.setByteBuffer("csd-0", ByteBuffer.wrap(configData));
						try
						{
							// Configuring with the Surface makes releaseOutputBuffer draw frames
							// directly.
							codec.configure(fmt, surface, null, 0);
							codec.start();
							inputBuffers = codec.getInputBuffers();
						} catch (Exception e)
						{
							e.printStackTrace();
							// As when creation fails: the codec is released and its slot given
							// back, so decode messages find no codec and stop() does not wait.
							codec.release();
							codec = null;
							synchronized (decoderLock)
							{
								--decoderCount;
								decoderLock.notifyAll();
							}
							return;
						}

						configState = 2;
					}
					break;
				}
				case MSG_VIDEO_DECODER_DECODE:
				{
					if (codec == null)
					{
						Log.e(logTag, "mMediaCodec not inited");
						return;
					}

					// 进入暂停，等待恢复继续
					synchronized (stateLock)
					{
						// Polls every 10 ms. stop() and resume() clear the flag.
						while (pauseFlag == 1)
						{
							try {
								stateLock.wait(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

					try
					{
						AudioFrame af = ((AudioFrame) msg.obj);
						// Custom data skips the codec and is parsed here, in order with the video
						// packets.
						if (af.customData) {
							parseFrameInfo(af.data);
							break;
						}
						if ((pendingFlags & flagResetPending) != 0) {
							pendingFlags = pendingFlags & ~flagResetPending;
							af.timestamp = 0;
						}
						// Waits up to 5000 µs for a free input buffer.
						int index = codec.dequeueInputBuffer(5000);
						if (index < 0) {
							// 丢弃的数据再次请求队列（stop时不重试，避免忙等）
							if (stopRequested != 1) {
								// Re-posts the same frame at the front so packet order is kept.
								// This is skipped after stop().
								sendMessageAtFrontOfQueue(handler.obtainMessage(
										MSG_VIDEO_DECODER_DECODE,
										af));
							}
						} else {
							((Buffer) inputBuffers[index]).rewind();
							inputBuffers[index].put(af.data);
							// Timestamps arrive in ms, and the codec takes µs.
							codec.queueInputBuffer(index,
									0, af.size(), af.timestamp * 1000L, 0);
							inputCount++;
							synchronized (stateLock) {
								// Frees a slot and wakes feedStream if it is blocked by the
								// pending limit.
								pendingPackets--;
								stateLock.notifyAll();
							}
						}
						sendMessageAtFrontOfQueue(obtainMessage(
								MSG_VIDEO_DECODER_BUFFER));
					} catch (IllegalStateException e)
					{
						e.printStackTrace();
					}catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					break;
				}
				case MSG_VIDEO_DECODER_BUFFER:
				{
					try
					{
						MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
						int outIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);
						if (outIndex >= 0)
						{
							// The first output frame since construction or flush() notifies the
							// clock.
							if (outputCount == 0 && clock != null) {
								clock.notifyIfDrained();
							}
							outputCount++;

							int videoTs = (int) (bufferInfo.presentationTimeUs / 1000);
							paceFrame(videoTs);
							// 刷新标志未清除前不渲染，以减少闪烁
							codec.releaseOutputBuffer(outIndex,
									pendingFlags == 0);
							recordRelease();
							// Removing first keeps a single self-rescheduling poll every 30 ms. It
							// is rescheduled only after a frame was output, so otherwise the next
							// DECODE restarts it.
							removeMessages(MSG_VIDEO_DECODER_BUFFER);
							sendEmptyMessageDelayed(MSG_VIDEO_DECODER_BUFFER,
									30);
						}
					} catch (IllegalStateException e)
					{
						e.printStackTrace();
					}catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				}
				case MSG_VIDEO_DECODER_STOP:
				{
					// 唤醒解码线程，退出解码
					synchronized (stateLock) {
						// Wakes a paused DECODE loop so the STOP message can finish.
						if (pauseFlag == 1) {
							pauseFlag = 0;
							stateLock.notifyAll();
						}
					}
					if (codec != null)
					{
						try
						{
							codec.stop();
							codec.release();
						} catch (IllegalStateException e)
						{
							e.printStackTrace();
						}

						// Returns the decoder slot that stop() and other instances wait on.
						synchronized (decoderLock)
						{
							if (decoderCount > 0)
							{
								--decoderCount;
							}
							decoderLock.notifyAll();
						}
					}
					// Messages posted after this are never handled.
					workerThread.quit();
					break;
				}

				default:
				break;
			}
		}
	}

	boolean isNotPaused() {
		synchronized (stateLock) {
			return pauseFlag == 0;
		}
	}

	/**
	 * Starts the decoder thread at once. Its Looper must exist before the handler is built.
	 */
	VideoPlayer(Surface surf, AudioPlayer clock)
	{
		this.surface = surf;
		this.clock = clock;
		workerThread = new HandlerThread("VideoPlayer");
		workerThread.start();
		handler = new DecoderHandler(workerThread.getLooper());
	}


	/**
	 * Order matters: clearing pause and setting stopRequested keeps DECODE from looping, and flush
	 * drops queued work before STOP. Because decoderCount is shared, this returns only when no
	 * instance holds a decoder.
	 */
	int stop()
	{
		synchronized (stateLock) {
			pauseFlag = 0;
			stopRequested = 1;
			stateLock.notifyAll();
		}
		flush();
		handler.sendEmptyMessage(MSG_VIDEO_DECODER_STOP);
		// 等待解码线程释放解码器
		synchronized (decoderLock)
		{
			while (decoderCount > 0)
			{
				try
				{
					decoderLock.wait();
				} catch (InterruptedException e)
				{
				}
			}
		}
		return 0;
	}

	int getLastPacketVideoTime()
	{
		return lastPacketVideoTime;
	}

	/**
	 * After flush() both values are -1, so the result is 0.
	 */
	int getPastVideoTime() {
		return lastPacketVideoTime - startVideoTime;
	}

	int getReleasedCount() {
		synchronized (stateLock) {
			return releasedCount;
		}
	}

	/**
	 * The INIT case does nothing, so the codec is created only when a config packet arrives.
	 */
	int start()
	{
		handler.sendEmptyMessage(MSG_VIDEO_DECODER_INIT);
		return 0;
	}

	/**
	 * Strips nothing itself and sends the bytes through the DECODE queue, so listeners see them in
	 * stream order. These packets are not counted in pendingPackets.
	 */
	int queueCustomData(byte[] data, int timestamp)
	{

		AudioFrame audioFrame = new AudioFrame(data, timestamp, true);
		Message msg = handler.obtainMessage(MSG_VIDEO_DECODER_DECODE, audioFrame);
		handler.sendMessage(msg);
		return 0;
	}

	/**
	 * Read only when CONFIG builds the format, so it must be called before the first config
	 * packet.
	 */
	void setResolution(int width, int height)
	{
		videoWidth = width;
		videoHeight = height;
	}

	void setFrameListener(BufferProcessor frameListener) {
		this.frameListener = frameListener;
	}

	/**
	 * With lowLatencyIntervalMs 100, the pending limit becomes 3000 / 100 = 30. Timestamp-0 frames
	 * are also spaced 100 ms apart.
	 */
	void setLowLatency(boolean enabled) {
		synchronized (stateLock) {
			lowLatency = enabled;
			if (enabled) {
				maxPendingPackets = 3000 / lowLatencyIntervalMs;
			} else {
				//恢复
				maxPendingPackets = 200;
			}
		}
	}

	void setConfigData(byte[] configData) {
		this.configData = configData;
	}

	/**
	 * Packets shorter than 5 bytes are ignored, since data[4] is read.
	 */
	int feedStream(byte[] data, int timestamp)
	{

		if (data.length < 5)
		{
			return 0;
		}
		int ret = 0;
		// A 4-byte start code means H.264. A 3-byte code followed by 0xB0, or by 0xB6 with the
		// next byte's top two bits clear, means MPEG-4.
		if (data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1) {
			ret = handleH264Nal(data, timestamp);
			if (ret == -1) {
				return 0;
			}
		} else if (data[0] == 0 && data[1] == 0 && data[2] == 1
				&& (((data[3] & 0xFF) == 0xb0) || (((data[3] & 0xFF) == 0xb6) && ((data[4] & 0xC0) == 0)))) {
			// MPEG-4 VOS(0xB0)/VOP(0xB6)
			deliverMpeg4Config(data, timestamp);
		} else if (data[0] == 'I' && data[1] == 'S' && data[2] == 'P' && data[3] == 'G') {
			// The 4-byte 'ISPG' prefix is removed, and the rest goes out as custom data.
			int len = data.length - 4;
			byte[] bytes = new byte[len];
			System.arraycopy(data, 4, bytes, 0, len);
			queueCustomData(bytes, timestamp);
			return 0;
		} else {
			return 0;
		}

		// Frames that arrive before any config are dropped.
		if (configState == 0) {
			return 0;
		}
		// 排队过多时短暂阻塞，减少堆积
		synchronized (stateLock) {
			// Blocks at most 50 ms once. The packet is queued even if the limit is still reached.
			pendingPackets++;
			if (pendingPackets >= maxPendingPackets) {
				try {
					stateLock.wait(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		AudioFrame au = new AudioFrame(data, timestamp, false);
		Message msg = handler.obtainMessage(MSG_VIDEO_DECODER_DECODE, au);
		handler.sendMessage(msg);
		frameCount++;
		if (startVideoTime == -1) {
			startVideoTime = timestamp;
		}
		if (fpsWindowStart == -1L) {
			fpsWindowStart = System.nanoTime();
		}
		// Every 30 frames, fps is 30 divided by the elapsed time. Over 1.5 s that is 20 fps,
		// giving 50 ms per frame and an interval of 45. The clamp keeps the interval between 28
		// and 61 ms.
		if (frameCount % 30 == 0) {
			double fps = 30e9 / (System.nanoTime() - fpsWindowStart);
			if (fps > 30.0) {
				fps = 30.0;
			} else if (fps < 15.0) {
				fps = 15.0;
			}
			long mspf = (long) (1000.0 / fps);
			frameIntervalMs = mspf - 5;
			fpsWindowStart = System.nanoTime();
		}
		return 0;
	}

	/*清空待解码数据并重置状态*/
	void flush() {
		synchronized (stateLock) {
			pendingFlags = flagSkipUntilConfig | flagResetPending;
			releasedCount = 0;
			pendingPackets = 0;
			lastPacketVideoTime = -1;
			startVideoTime = -1;
			inputCount = 0;
			outputCount = 0;
			frameCount = 0;
		}
		handler.removeMessages(MSG_VIDEO_DECODER_DECODE);
		handler.removeMessages(MSG_VIDEO_DECODER_BUFFER);
	}

	/**
	 * The DECODE case holds in its wait loop until resume() or stop() clears the flag.
	 */
	void pause() {
		synchronized (stateLock) {
			if (pauseFlag == 0) {
				pauseFlag = 1;
				stateLock.notify();
			}
		}
	}

	void resume() {
		synchronized (stateLock) {
			if (pauseFlag == 1) {
				pauseFlag = 0;
				stateLock.notifyAll();
			}
		}
	}
}
