/*
 * Encodes raw YUV frames to H.264 with MediaCodec on its own thread and writes the stream to an
 * MP4 file through SXMP4Muxer. A caller runs configure, then start, then repeatedly takes a codec
 * input buffer with getBuffer, fills it and hands it back with pushBuffer, and ends with
 * signalEndOfStream or cancel. The thread's run sets up the codec and muxer, moves queued buffers
 * into the codec, and drains encoded output into the muxer between inputs. The state field and the
 * fifo are shared across threads, and release sets the state back to stopped so that waiting
 * callers stop blocking and throw.
 */
package com.meltatia.androidbridge.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.meltatia.androidbridge.Timber;
import com.meltatia.androidbridge.nio.SXBufferWrapper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SXMP4VideoEncoder extends Thread {

    /**
     * Used both to find an encoder and to build its input format.
     */
    private final static String CODEC_MIME_TYPE = "video/avc";

    /**
     * H.264 frame interval (keyframe).  1 second for now.
     */
    private static final int CODEC_IFRAME_INTERVAL = 1;

    /**
     * Number of microseconds in one second, also used as the muxer time base.
     */
    private static final int CODEC_USEC_PER_SECOND = 1000 * 1000;

    /**
     * Wait limits in microseconds: 10 ms for an input buffer and 1 ms per output poll, so a drain
     * with nothing ready returns quickly to the input loop.
     */
    private static final int DEQUEUE_INPUT_TIMEOUT_USEC = 10000;

    private static final int DEQUEUE_OUTPUT_TIMEOUT_USEC = 1000;

    private int width;

    /**
     * Passed to the codec as KEY_STRIDE and KEY_SLICE_HEIGHT; configure sets them to width and
     * height, and setupEncoder may change them depending on the codec name.
     */
    private int stride;

    private int height;

    private int sliceHeight;

    private int bitRate;

    private int frameRate;

    /**
     * Stays -1 until setupEncoder picks a codec format; getPixelFormat polls it from another
     * thread.
     */
    private volatile int colorFormat;

    private String pixelFormat;

    private String outputPath;

    /**
     * Filled input buffers waiting for the encoding thread; a wrapper whose ByteBuffer is null
     * marks the end of stream.
     */
    private ConcurrentLinkedQueue<SXBufferWrapper> fifo;

    /**
     * pushBuffer sleeps this many milliseconds per check while the queue is full, and getBuffer
     * and getPixelFormat use the same interval while waiting for the encoder.
     */
    private static final int FIFO_POLL_INTERVAL = 5;

    private static final int FIFO_MAX_SIZE = 2;

    private MediaCodec encoder;

    private MediaCodec.BufferInfo bufferInfo;

    /**
     * Set by the encoding thread once the codec has started; getBuffer waits for it before
     * dequeuing input buffers.
     */
    private volatile boolean encoderIsStarted = false;

    private SXMP4Muxer muxer;

    private boolean muxerStarted;

    /**
     * Stays -1 until the codec's config buffer adds the H.264 track.
     */
    private int trackIndex;

    private byte[] trackCodecData;

    /**
     * Counts input frames handed to the codec; its value is the frame index that sets the next
     * presentation time.
     */
    private long nbQueuedFrames;

    private long nbEncodedFrames;

    /**
     * Presentation time of the first written frame, -1 until then; it is subtracted from every
     * frame so the file starts at zero.
     */
    private long tsOffset;

    private volatile boolean gotEndOfStream;

    /**
     * Set by cancel from any thread; the run loop and the final drain both check it to stop early.
     */
    private volatile boolean gotCancelled;


    /**
     * The checks compare states numerically, so the order stopped < configured < started must be
     * kept.
     */
    private volatile int state = STATE_STOPPED;

    private final static int STATE_STOPPED = 0;
    private final static int STATE_CONFIGURED = 1;
    private final static int STATE_STARTED = 2;

    /**
     * Failure caught by the encoding thread, reported to callers through
     * throwLastExceptionOrInvalidState.
     */
    private Exception lastException;


    /**
     * Allowed only while stopped and before the first start: a thread runs only once, so each run
     * takes a new object.
     */
    public void configure(int width, int height, int frameRate, int bitRate, String outputPath) {
        // getState here is Thread.getState, so a thread that has ever been started cannot be
        // configured again.
        if (state > STATE_STOPPED || getState() != State.NEW) throw new RuntimeException("Invalid state");

        this.width = width;
        this.height = height;
        this.stride = width;
        this.sliceHeight = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;

        // colorFormat goes back to -1 so getPixelFormat waits for the new codec, and the timestamp
        // offset and counters start over.
        this.colorFormat = -1;
        this.pixelFormat = "unknown";
        this.outputPath = outputPath;
        this.tsOffset = -1;
        this.nbQueuedFrames = 0;
        this.nbEncodedFrames = 0;
        this.gotEndOfStream = false;
        this.gotCancelled = false;
        this.lastException = null;

        fifo = new ConcurrentLinkedQueue<SXBufferWrapper>();

        state = STATE_CONFIGURED;
    }

    @Override
    public void start() {
        if (state < STATE_CONFIGURED) throw new RuntimeException("Invalid state");

        // The state is set before the thread starts, so getBuffer and pushBuffer called right
        // after start already see it as started and wait for the encoder instead of throwing.
        state = STATE_STARTED;
        super.start();
    }


    @Override
    public void run() {

        try {
            // Any failure here or in the loop lands in the catch below, which stores it and
            // releases everything.
            setup();

            loop:
            while (!gotEndOfStream && !gotCancelled) {
                // Drained on every pass, even with no input queued, so encoded output keeps
                // reaching the muxer; with an empty queue this 1 ms output wait paces the loop.
                drainEncoder(false);
                SXBufferWrapper buffer = fifo.poll();

                if (buffer == null) {
                    continue;
                }

                ByteBuffer bufferByteBuffer = buffer.getByteBuffer();

                // A null ByteBuffer is the marker pushed by signalEndOfStream.
                if (bufferByteBuffer == null) {
                    gotEndOfStream = true;

                    // Queue an empty input buffer flagged as end of stream
                    while (true) {
                        // Output keeps moving to the muxer while the loop waits for a free input
                        // slot.
                        drainEncoder(false);

                        int index = encoder.dequeueInputBuffer(DEQUEUE_INPUT_TIMEOUT_USEC);
                        if (index >= 0) {
                            if (render(index, null, true)) {
                                // Continuing the outer loop re-tests its condition, which now
                                // fails because gotEndOfStream is set, so control falls through to
                                // the final drain.
                                continue loop;
                            }
                        } else {
                            switch (index) {
                                case MediaCodec.INFO_TRY_AGAIN_LATER:
                                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                    // Nothing, we keep looping
                                    break;
                                default:
                                    throw new RuntimeException("MediaCodec failed to dequeue input buffer at end of stream");
                            }
                        }
                    }
                }
                // The wrapper carries the codec input index from getBuffer in its native pointer
                // field; render queues that slot.
                int index = (int) buffer.getNativePtr();
                if (render(index, bufferByteBuffer, false)) {
                    // The count advances only after a successful queue, so the next frame gets the
                    // next timestamp.
                    ++nbQueuedFrames;
                    buffer.release();
                }
            }

            // Blocks until the codec reports end of stream, or stops early after cancel, before
            // the codec and muxer are closed.
            drainEncoder(true);
            release();

        } catch (Throwable e) {
            Timber.d(e, e.getMessage());
            synchronized (this) {
                // Stored before release sets the state to stopped, so callers that stop waiting
                // can find the cause.
                lastException = (Exception)e;
                release();
            }
        }
    }


    public void signalEndOfStream() {
        // Goes through pushBuffer, so it waits behind a full queue and throws if the encoder is no
        // longer started.
        pushBuffer(SXBufferWrapper.wrapByteBuffer(null));
    }


    public String getPixelFormat() {
        // Spins until the encoding thread sets colorFormat; if setup fails, release drops the
        // state below started and the call throws instead.
        while (state >= STATE_STARTED) {
            if (colorFormat != -1) {
                return SXPixelFormat.getPixelFormat(colorFormat);
            }

            try {
                sleep(FIFO_POLL_INTERVAL);
            } catch (InterruptedException e) {
            }
        }
        throwLastExceptionOrInvalidState();
        return null;
    }


    public SXBufferWrapper getBuffer() throws Exception {
        if (state != STATE_STARTED) throwLastExceptionOrInvalidState();

        // First waits for the encoding thread to start the codec, failing early with its stored
        // exception.
        while (state == STATE_STARTED && !encoderIsStarted) {
            if (lastException != null) {
                throw lastException;
            }
            Thread.sleep(FIFO_POLL_INTERVAL);
        }

        while (state == STATE_STARTED && encoderIsStarted) {
            // Dequeued on the caller's thread; the index travels inside the wrapper and comes back
            // to run through pushBuffer.
            int index = encoder.dequeueInputBuffer(DEQUEUE_INPUT_TIMEOUT_USEC);
            if (index >= 0) {
                return SXBufferWrapper.wrapMediaCodecBuffer(index, encoder.getInputBuffers()[index]);
            }
            else {
                // Timeouts and status codes are retried, and any other negative result ends the
                // call with an exception.
                switch (index) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        // Nothing, we keep looping
                        break;
                    default:
                        Timber.d("MediaCodec failed to dequeue an input buffer: " + index);
                        throwLastExceptionOrInvalidState();
                        return null;
                }
            }
        }
        // Reached once the state leaves started, after release or a failure.
        throwLastExceptionOrInvalidState();
        return null;
    }


    public void pushBuffer(SXBufferWrapper buffer) {
        // With FIFO_MAX_SIZE of 2 this waits while four or more buffers are queued, and stops
        // waiting if the encoder leaves the started state.
        while (fifo.size() - 1 > FIFO_MAX_SIZE && state >= STATE_STARTED) {
            try {
                sleep(FIFO_POLL_INTERVAL);
            } catch (InterruptedException e) {
            }
        }
        if (state != STATE_STARTED) {
            throwLastExceptionOrInvalidState();
        }
        fifo.add(buffer);
    }


    /**
     * Always ends with a RuntimeException; a stored failure only has its stack trace printed and
     * is not rethrown itself.
     */
    private void throwLastExceptionOrInvalidState() {
        synchronized (this) {
            if (lastException != null) {
                try {
                    throw lastException;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            throw new RuntimeException("Invalid state");
        }
    }


    public void cancel() {
        // Only sets the flag; the run loop notices it at its next check and then releases the
        // codec and muxer.
        gotCancelled = true;
    }


    /**
     * Picks the first encoder in the system codec list that lists the MIME type, or returns null
     * when none does.
     */
    private MediaCodecInfo getMediaCodecInfo(String mime) {
        int numCodecs = MediaCodecList.getCodecCount();

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equals(mime)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }


    /**
     * Returns 0 when no listed format qualifies, which setupEncoder treats as an error. Example: a
     * codec listing SemiPlanar then Planar ends with Planar because the later match wins, unless
     * its name starts with OMX.SEC, in which case SemiPlanar is kept. Packed planar and packed
     * semi-planar pass the switch but have no SXPixelFormat name, so they are never chosen.
     */
    private int getColorFormat(MediaCodecInfo mediaCodecInfo, String mime) {
        MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(mime);
        int result = 0;
        for (int colorFormat : capabilities.colorFormats) {

            switch (colorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    break;
                default:
                    Timber.d("Skipping unsupported color format %d (0x%x)", colorFormat, colorFormat);
                    continue;
            }

            // The last supported format that SXPixelFormat names wins; OMX.SEC encoders never get
            // the planar format
            if (SXPixelFormat.getPixelFormat(colorFormat) != null && (!mediaCodecInfo.getName().startsWith("OMX.SEC")
                    || colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)) {
                result = colorFormat;
            }
        }
        return result;
    }


    /**
     * The muxer gets only a file here; its track is added later, when the codec emits its config
     * buffer.
     */
    private void setup() {
        setupEncoder();
        setupMuxer(outputPath);
    }


    private void setupEncoder() {
        bufferInfo = new MediaCodec.BufferInfo();

        MediaCodecInfo mediaCodecInfo = getMediaCodecInfo(CODEC_MIME_TYPE);

        if (mediaCodecInfo == null) {
            throw new RuntimeException("No codec found supporting mime " + CODEC_MIME_TYPE);
        }

        colorFormat = getColorFormat(mediaCodecInfo, CODEC_MIME_TYPE);

        if (colorFormat == 0) {
            throw new RuntimeException("Encoder has unsupported input color format");
        }

        pixelFormat = SXPixelFormat.getPixelFormat(colorFormat);

        // getColorFormat returns only formats that SXPixelFormat names, so this does not fail.
        if (pixelFormat == null) {
            throw new RuntimeException("Unsupported color format " + colorFormat);
        }

        if (mediaCodecInfo.getName().startsWith("OMX.Nvidia.")) {
            stride = (stride + 15) / 256;
            sliceHeight = (sliceHeight + 15) / 256;
        }

        try {
            encoder = MediaCodec.createByCodecName(mediaCodecInfo.getName());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Frames from the producer must match this format: the chosen color format, stride and
        // slice height.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(CODEC_MIME_TYPE, width, height);

        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, CODEC_IFRAME_INTERVAL);

        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        mediaFormat.setInteger(MediaFormat.KEY_STRIDE, stride);
        mediaFormat.setInteger(MediaFormat.KEY_SLICE_HEIGHT, sliceHeight);


        Timber.d("Configuring encoder with input format " + mediaFormat);
        encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();

        // Set only after start succeeds, so getBuffer never dequeues from a codec that is not
        // running.
        encoderIsStarted = true;
    }


    private void setupMuxer(String fileName) {
        muxer = new SXMP4Muxer(fileName);
        trackIndex = -1;
        muxerStarted = false;
    }


    /**
     * Moves every ready output buffer into the muxer. With endOfStream false it returns at the
     * first empty poll; with true it keeps polling until a buffer flagged end of stream is
     * handled, or until cancel.
     */
    private void drainEncoder(boolean endOfStream) {
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();

        while (true) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, DEQUEUE_OUTPUT_TIMEOUT_USEC);

            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (endOfStream && !gotCancelled) {
                    // Keep polling until the encoder signals the end of stream
                    continue;
                }
                break;
            }

            // The cached array must be refreshed, or indexes would point into buffers the codec
            // has replaced.
            if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = encoder.getOutputBuffers();
                continue;
            }

            if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Timber.d("Output buffer format changed");
                continue;
            }

            if (encoderStatus < 0) {
                Timber.d("Got buffer with negative index %d, ignoring", encoderStatus);
                continue;
            }


            ByteBuffer outputBuffer = outputBuffers[encoderStatus];
            if (outputBuffer == null) {
                throw new RuntimeException("Got null output buffer at index " + encoderStatus);
            }

            // The config buffer becomes the track's codec data, and the muxer is started before
            // any frame is written, with microseconds as the track time base.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                trackCodecData = new byte[bufferInfo.size];
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                outputBuffer.get(trackCodecData);

                trackIndex = muxer.addH264Stream(width, height, CODEC_USEC_PER_SECOND, bitRate, trackCodecData);
                muxer.start();

                muxerStarted = true;
            }

            else {
                if (trackCodecData != null && !muxerStarted) {
                    // start the muxer if we got codec data but it wasn't sent
                    trackIndex = muxer.addH264Stream(width, height, CODEC_USEC_PER_SECOND, bitRate, trackCodecData);
                    muxer.start();

                    muxerStarted = true;
                }

                // Zero-size buffers, such as an end-of-stream buffer with no data, are released
                // without writing.
                if (bufferInfo.size != 0) {

                    byte[] videoBuffer = new byte[bufferInfo.size];
                    long videoTimestamp = bufferInfo.presentationTimeUs;
                    // Only the key-frame bit is passed on to the muxer.
                    int videoFlags = bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME;

                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    outputBuffer.get(videoBuffer);

                    // Example: if the first frame comes out at 33333 us, it is written at 0, and a
                    // frame at 66666 us is written at 33333.
                    if (tsOffset == -1) {
                        tsOffset = videoTimestamp;
                    }

                    muxer.writeFrame(trackIndex, videoBuffer, videoTimestamp - tsOffset, videoFlags);
                    ++nbEncodedFrames;
                }
            }

            // Every dequeued buffer goes back to the codec once its bytes are copied out.
            encoder.releaseOutputBuffer(encoderStatus, false);

            if (endOfStream) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 || gotCancelled) {
                    break;
                }
            }
        }
    }


    /**
     * Queues the codec input slot with bytes from 0 to the limit of bb, so the producer must set
     * the limit to the frame size; the end-of-stream call passes null and queues zero bytes.
     * Returns false only for a negative index.
     */
    private boolean render(int index, ByteBuffer bb, boolean isEndOfStream) {
        encoder.getInputBuffers();


        if (index < 0) {
            return false;
        }
        int flags = isEndOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0;
        encoder.queueInputBuffer(index, 0, bb != null ? bb.limit() : 0,
                computePresentationTimeUsec(nbQueuedFrames), flags);

        return true;
    }


    private long computePresentationTimeUsec(long frameIndex) {
        // One second times the frame index over the frame rate, in long arithmetic: frame 3 at 30
        // fps gives 3 * 1000000 / 30 = 100000 us.
        return frameIndex * CODEC_USEC_PER_SECOND / frameRate;
    }


    /**
     * The state drops to stopped first so that threads waiting in getBuffer, pushBuffer or
     * getPixelFormat stop waiting; then queued buffers, the codec and the muxer are released in
     * that order.
     */
    private void release() {
        state = STATE_STOPPED;
        releaseFifo();
        releaseEncoder();
        releaseMuxer();
    }


    /**
     * Releases every wrapper still queued, including an end-of-stream marker that was never taken.
     */
    private void releaseFifo() {
        while (true) {
            SXBufferWrapper w = fifo.poll();
            if (w == null) {
                return;
            }
            w.release();
        }
    }


    /**
     * Leaves the codec alone if it was never created, but always clears encoderIsStarted.
     */
    private void releaseEncoder() {
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        encoderIsStarted = false;
    }


    /**
     * Drops the muxer reference after stopping it, so a second release does nothing.
     */
    private void releaseMuxer() {
        if (muxer != null) {
            muxer.stop();
            muxer.clear();
            muxer = null;
        }
    }
}
