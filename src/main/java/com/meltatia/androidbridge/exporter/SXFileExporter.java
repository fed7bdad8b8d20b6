/*
 * Runs one export on its own thread and relays the results to a caller's Listener. The constructor
 * checks the format and quality and fixes the output size: the height comes from the quality and
 * the width from the model's ratio. It writes both into the model and derives a bitrate. run()
 * builds an SXMP4Exporter at 30 fps with this object as its listener and starts it with the
 * model's JSON. Callbacks come back through the SXExporter.Listener methods, which repost them
 * onto the handler and drop them once cancelled is set.
 */
package com.meltatia.androidbridge.exporter;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.meltatia.androidbridge.SXAndroidBridge;
import com.meltatia.androidbridge.Timber;
import com.meltatia.androidbridge.models.SXDirectorInput;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

public class SXFileExporter extends Thread implements SXExporter.Listener
{

    public static final String FORMAT_MP4 = "mp4";
    public static final String FORMAT_GIF = "gif";

    public static final int QUALITY_360P = 360;
    public static final int QUALITY_512P = 512;
    public static final int QUALITY_720P = 720;
    public static final int QUALITY_1080P = 1080;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Format {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Quality {
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first initialises this class,
     * so every Listener call is made on that thread.
     */
    private static final Handler handler = new Handler();

    private volatile boolean cancelled;

    private Listener listener;

    private String outputPath;

    private String format;

    private int width;
    private int height;

    private final int MP4_BITRATE = 2000000;
    private final int MP4_FRAMERATE = 30;

    private int bitrate;

    private SXDirectorInput model;

    private volatile SXExporter exporter;

    public SXFileExporter(SXDirectorInput model,
                          @Format String format,
                          @Quality int quality,
                          String outputPath,
                          Listener listener)
    {
        SXAndroidBridge.checkInitialization();

        if (listener == null) {
            throw new IllegalArgumentException("Listener could not be null");
        }

        if (!format.equals(FORMAT_GIF) && !format.equals(FORMAT_MP4)) {
            throw new RuntimeException("Unsupported export format " + format);
        }

        if (quality <= 0) {
            throw new RuntimeException("No export quality found in model");
        }

        this.outputPath = outputPath;

        this.format = format;
        double[] ratio = model.parameters.getRatio();
        height = quality;
        // Halving, rounding and doubling keeps the width even. For ratio 16:9 at 720: 720*16/9 =
        // 1280, halved to 640, rounded, doubled back to 1280. For 1:1 at 512 the width is 512.
        width = 2 * (int) Math.round(height * ratio[0] / ratio[1] / 2.);

        if (format.equals(FORMAT_MP4) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Look up the requested dimension among the supported ones on API < 18
            int[] dim = {width, height};
            for (int[] supported : new int[][] {{512, 512}, {1280, 720}, {1920, 1080}}) {
                if (Arrays.equals(supported, dim)) {
                    // requested dimension is supported as is, no change needed
                    break;
                }
            }
        }


        // Written back so that model.toJson() in run() carries the final size.
        model.parameters.width = width;
        model.parameters.height = height;

        // The bitrate scales linearly from 4,000,000 at a height of 512. At 720 it is 720/512*4e6
        // = 5,625,000, and at 360 it is 2,812,500.
        bitrate = (int) Math.round(((double) height / QUALITY_512P) * 4e6); // 4M for 512p

        Timber.d("Export format=%s,dimension=%dx%d,bitrate=%d", this.format, width, height, bitrate);



        this.model = model;
        this.listener = listener;
        this.cancelled = false;
    }

    public void run()
    {
        Log.e("--->", "Run");
        // Passing this as the listener sends the exporter's callbacks through the reposting
        // methods below.
        exporter = new SXMP4Exporter(this,
                                     this.width,
                                     this.height,
                                     MP4_FRAMERATE,
                                     bitrate,
                                     true);

        exporter.start(model.toJson(), outputPath);
    }

    public void cancel()
    {
        // The flag is set first so that callbacks already queued on the handler are dropped when
        // they run. If run() has not yet created the exporter, only the flag is set.
        cancelled = true;
        synchronized (this) {
            if (exporter != null) {
                exporter.cancel();
            }
        }
    }

    @Override
    public void onProgress(final double progress)
    {
        handler.post(new Runnable() {
            public void run()
            {
                if (!cancelled) {
                    Log.e("--->", "Progress---" + progress);
                    // The fraction is scaled by 100 and truncated, so 0.457 becomes 45.
                    listener.progress((int) (100 * progress));
                }
            }
        });
    }

    @Override
    public void onError(final String message)
    {
        handler.post(new Runnable() {
            public void run()
            {
                if (!cancelled) {
                    Log.e("--->", "Error---");
                    listener.error(message);
                }
            }
        });
    }

    @Override
    public void onSuccess(final String path)
    {
        handler.post(new Runnable() {
            public void run()
            {
                if (!cancelled) {
                    listener.finished(path, SXFileExporter.this.format);
                }
            }
        });
    }

    public interface Listener
    {
        void progress(int percent);

        void error(String message);

        void finished(String path, String format);

        /**
         * A listener that does nothing, for callers that ignore the export results.
         */
        class EmptyListener implements Listener
        {
            public void progress(int percent)
            {
            }

            public void error(String message)
            {
            }

            public void finished(String path, String format)
            {
            }
        }
    }
}
