/*
 * Stand-in for the engine's native task manager (libsx tasks), which is not had here. It runs the
 * two tasks the app asks for on a worker thread, computing plain values from the input's bytes:
 *  - "fileWaveformData"(path, n): a JSON array of n values in 0..1, one per equal slice of the
 *    file, each the mean distance of its bytes from the middle value, scaled so the largest is 1.
 *  - "musicBeats"(uri): a JSON array of beat times in seconds, at the slices whose loudness (as
 *    above) peaks above the average, with the bytes timed at a nominal 128 kbit/s.
 * Each writes its result under the bridge's task cache folder and answers that file's path. An
 * input that can't be read, a missing argument or an unknown task answers an error.
 */
package com.meltatia.androidbridge.task;

import android.content.Context;
import android.net.Uri;

import com.meltatia.androidbridge.SXAndroidBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SXTaskRequest {

    public interface Listener {
        void onSuccess(String result);

        void onError(String message);

        void onProgress(double fraction);
    }

    /**
     * Bytes per second of a 128 kbit/s stream, the nominal rate beats are timed at.
     */
    private static final double NOMINAL_BYTES_PER_SECOND = 16000d;
    /**
     * Slice length of the beat analysis, in seconds of the nominal rate.
     */
    private static final double BEAT_SLICE_SECONDS = 0.1d;

    private final String task;
    private final Listener listener;
    private final List<Object> arguments = new ArrayList<>();

    private final Object callbackLock = new Object();
    private boolean cancelled;

    public SXTaskRequest(String task, boolean flag, Listener listener) {
        this.task = task;
        this.listener = listener;
    }

    public void addStringArgument(String argument) {
        arguments.add(argument);
    }

    public void addIntArgument(int argument) {
        arguments.add(argument);
    }

    /**
     * Runs the task on a worker thread; the listener is called from that thread.
     */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    if ("fileWaveformData".equals(task)) {
                        result = fileWaveformData((String) arguments.get(0), (Integer) arguments.get(1));
                    } else if ("musicBeats".equals(task)) {
                        result = musicBeats((String) arguments.get(0));
                    } else {
                        error = "Unknown task: " + task;
                    }
                } catch (Throwable t) {
                    error = task + ": " + t;
                }
                synchronized (callbackLock) {
                    if (!cancelled && listener != null) {
                        if (error == null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onError(error);
                        }
                    }
                }
            }
        }, "SXTaskRequest-" + task).start();
    }

    /**
     * No callback arrives once this returns. Safe to call after the task ended.
     */
    public void cancel() {
        synchronized (callbackLock) {
            cancelled = true;
        }
    }

    private void progress(double fraction) {
        synchronized (callbackLock) {
            if (!cancelled && listener != null) {
                listener.onProgress(fraction);
            }
        }
    }

    private String fileWaveformData(String path, int count) throws IOException {
        if (count <= 0) {
            throw new IOException("No value asked for");
        }
        byte[] data = readAll(path);
        progress(0.5d);
        double[] values = sliceLevels(data, count);
        double max = 0;
        for (double value : values) {
            max = Math.max(max, value);
        }
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) json.append(',');
            json.append(String.format(Locale.US, "%.4f", max > 0 ? values[i] / max : 0d));
        }
        json.append(']');
        String out = writeResult("waveform", json.toString());
        progress(1d);
        return out;
    }

    private String musicBeats(String uri) throws IOException {
        byte[] data = readAll(uri);
        progress(0.5d);
        int sliceBytes = (int) (NOMINAL_BYTES_PER_SECOND * BEAT_SLICE_SECONDS);
        int count = Math.max(1, data.length / sliceBytes);
        double[] levels = sliceLevels(data, count);
        double mean = 0;
        for (double level : levels) {
            mean += level / levels.length;
        }
        StringBuilder json = new StringBuilder("[");
        boolean first = true;
        for (int i = 0; i < levels.length; i++) {
            boolean peak = (i == 0 || levels[i] > levels[i - 1]) && (i == levels.length - 1 || levels[i] >= levels[i + 1]);
            if (peak && levels[i] > mean) {
                if (!first) json.append(',');
                json.append(String.format(Locale.US, "%.3f", i * (double) data.length / count / NOMINAL_BYTES_PER_SECOND));
                first = false;
            }
        }
        json.append(']');
        String out = writeResult("beats", json.toString());
        progress(1d);
        return out;
    }

    /**
     * Splits data into count equal slices and gives each slice's mean distance from the middle
     * byte value, in 0..1. Slices past the end of a short input are 0.
     */
    private static double[] sliceLevels(byte[] data, int count) {
        double[] levels = new double[count];
        for (int i = 0; i < count; i++) {
            int from = (int) ((long) data.length * i / count);
            int to = (int) ((long) data.length * (i + 1) / count);
            long sum = 0;
            for (int j = from; j < to; j++) {
                sum += Math.abs(data[j]);
            }
            levels[i] = to > from ? sum / (128d * (to - from)) : 0d;
        }
        return levels;
    }

    private static byte[] readAll(String source) throws IOException {
        if (source == null) {
            throw new IOException("No input");
        }
        InputStream in = open(source);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * A plain path is a file; a URI goes through the application's resolver (the engine holds
     * the application context).
     */
    private static InputStream open(String source) throws IOException {
        Uri uri = Uri.parse(source);
        if (uri.getScheme() == null) {
            return new FileInputStream(source);
        }
        InputStream in = applicationContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't open " + source);
        }
        return in;
    }

    private static Context applicationContext() throws IOException {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IOException("No application context", e);
        }
    }

    private String writeResult(String kind, String json) throws IOException {
        if (SXAndroidBridge.LIB_CACHE_PATH == null) {
            throw new IOException("Task cache path unset (Did you call initLibrary(...) ?)");
        }
        File dir = new File(SXAndroidBridge.LIB_CACHE_PATH + "tasks");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        File file = File.createTempFile(kind + "_", ".json", dir);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
