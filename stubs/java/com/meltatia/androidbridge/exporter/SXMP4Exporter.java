/*
 * Stand-in for the engine's offline MP4 renderer (SXMP4Exporter of the native library). It renders
 * no styles: each part of the project becomes a flat picture for as long as the part lasts, fed to
 * the app's own SXMP4VideoEncoder, which writes the MP4 file.
 */
package com.meltatia.androidbridge.exporter;

import com.google.gson.Gson;
import com.meltatia.androidbridge.Timber;
import com.meltatia.androidbridge.media.SXMP4VideoEncoder;
import com.meltatia.androidbridge.media.SXPixelFormat;
import com.meltatia.androidbridge.nio.SXBufferWrapper;
import com.meltatia.androidbridge.python.SXPythonInterpreter;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class SXMP4Exporter extends SXExporter
{

    /**
     * Y, U, V of the flat picture of each part, in turn.
     */
    private static final int[][] PART_COLORS = {
            {82, 90, 240},   // red
            {145, 54, 34},   // green
            {41, 240, 110},  // blue
            {210, 16, 146},  // yellow
    };

    private final int width;
    private final int height;
    private final int frameRate;
    private final int bitRate;

    private volatile SXMP4VideoEncoder encoder;

    /**
     * The last argument is kept for the engine's signature; this stand-in always encodes through
     * MediaCodec.
     */
    public SXMP4Exporter(Listener listener, int width, int height, int frameRate, int bitRate, boolean flag)
    {
        super(listener);
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    /**
     * Runs on the caller's thread and returns once the file is written (onSuccess with the output
     * path), the export failed (onError) or was cancelled (onCancel).
     */
    @Override
    public void start(String configuration, String outputPath)
    {
        this.outputPath = outputPath;

        double[] endTimes;
        try {
            endTimes = getElementsEndTimes(configuration);
        } catch (Exception e) {
            onError(e.getMessage());
            return;
        }

        double duration = endTimes.length > 0 ? endTimes[endTimes.length - 1] : 0;
        int frameCount = (int) Math.ceil(duration * frameRate);

        encoder = new SXMP4VideoEncoder();
        encoder.configure(width, height, frameRate, bitRate, outputPath);
        encoder.start();

        try {
            // Throws when the encoder could not be set up, e.g. no H.264 encoder on the device.
            String pixelFormat = encoder.getPixelFormat();
            int frameSize = SXPixelFormat.getFrameSize(pixelFormat, width, height, width);

            int part = 0;
            for (int i = 0; i < frameCount; i++) {
                if (cancelled) {
                    onCancel();
                    return;
                }
                // A frame at a part's end time belongs to the next part.
                double time = (double) i / frameRate;
                while (part < endTimes.length - 1 && time >= endTimes[part]) {
                    part++;
                }

                SXBufferWrapper buffer = encoder.getBuffer();
                drawFrame(buffer.getByteBuffer(), pixelFormat, frameSize, PART_COLORS[part % PART_COLORS.length]);
                encoder.pushBuffer(buffer);

                onProgress((double) (i + 1) / frameCount);
            }

            encoder.signalEndOfStream();
            encoder.join();
        } catch (Throwable t) {
            Timber.d(t, "Export failed");
            encoder.cancel();
            onError(t.getMessage() != null ? t.getMessage() : t.toString());
            return;
        }

        if (cancelled) {
            onCancel();
        } else {
            onSuccess(outputPath);
        }
    }

    /**
     * Asks the Python engine for the cumulative end time in seconds of each part, e.g. [3.0, 7.5]
     * for parts of 3 and 4.5 s, and waits for the answer.
     */
    private double[] getElementsEndTimes(String configuration) throws Exception
    {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] answer = new String[2];

        SXPythonInterpreter.executeFunction(
                "get_elements_end_times",
                "director.api.mobile",
                new String[] {configuration},
                new SXPythonInterpreter.Listener() {
                    @Override
                    public void onSuccess(String function, String result)
                    {
                        answer[0] = result;
                        done.countDown();
                    }

                    @Override
                    public void onError(String function, String message)
                    {
                        answer[1] = message;
                        done.countDown();
                    }
                });
        done.await();

        if (answer[0] == null) {
            throw new RuntimeException("Failed to get the parts' end times: " + answer[1]);
        }
        return new Gson().fromJson(answer[0], double[].class);
    }

    /**
     * Fills the codec's input buffer with one flat frame: a full luma plane, then the chroma, as
     * two planes (yuv420p) or interleaved (nv12). A buffer smaller than a frame gets what fits.
     */
    private void drawFrame(ByteBuffer buffer, String pixelFormat, int frameSize, int[] yuv)
    {
        int lumaSize = width * height;
        int chromaSize = frameSize - lumaSize;
        int size = Math.min(frameSize, buffer.capacity());
        boolean planar = "yuv420p".equals(pixelFormat);

        buffer.clear();
        for (int i = 0; i < size; i++) {
            int value;
            if (i < lumaSize) {
                value = yuv[0];
            } else if (planar) {
                value = (i - lumaSize) < chromaSize / 2 ? yuv[1] : yuv[2];
            } else {
                value = (i - lumaSize) % 2 == 0 ? yuv[1] : yuv[2];
            }
            buffer.put((byte) value);
        }
        buffer.flip();
    }

    /**
     * Stops the encoder and waits for it to let go of the file.
     */
    @Override
    protected void onCancel()
    {
        SXMP4VideoEncoder encoder = this.encoder;
        if (encoder != null) {
            encoder.cancel();
            try {
                encoder.join();
            } catch (InterruptedException e) {
                Timber.d(e, "Interrupted while stopping the encoder");
            }
        }
    }

    @Override
    public void release()
    {
        if (encoder != null) {
            encoder.cancel();
            encoder = null;
        }
    }
}
