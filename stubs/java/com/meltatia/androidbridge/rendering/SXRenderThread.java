/*
 * Stand-in for the engine's native render thread (libsx's GL renderer), which is not had here.
 * It keeps the thread, Looper and message protocol SXPreview drives, and the playback clock: each
 * frame the UI thread sends advances position() while playing. It draws nothing on the surface.
 */
package com.meltatia.androidbridge.rendering;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SXRenderThread extends Thread {

    public interface Listener {
        void readyToDraw();

        void onRenderDebugUpdate(int fps, int dropped, double dropRate);

        void onFirstFrame();

        void onError(String message);
    }

    private final double refreshRate;

    private volatile Listener listener;
    private volatile RenderHandler handler;

    private volatile boolean paused;
    /**
     * Playback position in seconds.
     */
    private volatile double position;
    /**
     * Frame time of the previous frame that advanced the clock, or -1 after a start, a pause or a
     * seek, when the next frame advances by one refresh period.
     */
    private long lastFrameTimeNanos = -1;

    private boolean firstFrameDone;
    private int framesInSecond;
    private long secondStartNanos = -1;

    private SXRenderThread(double refreshRate, double startSeconds) {
        super("SXRenderThread");
        this.refreshRate = refreshRate > 0 ? refreshRate : 60;
        this.position = startSeconds;
    }

    public static SXRenderThread newInstance(String directorJson, double refreshRate, double startSeconds, SurfaceTexture surface, int width, int height) {
        return new SXRenderThread(refreshRate, startSeconds);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Null until the thread's Looper runs, and again once it has shut down.
     */
    public RenderHandler getHandler() {
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new RenderHandler(this);
        Listener l = listener;
        if (l != null) {
            l.readyToDraw();
        }
        Looper.loop();
        handler = null;
    }

    public void pause() {
        paused = true;
    }

    public void play() {
        synchronized (this) {
            lastFrameTimeNanos = -1;
        }
        paused = false;
    }

    public void seek(double seconds) {
        synchronized (this) {
            position = seconds;
            lastFrameTimeNanos = -1;
        }
    }

    /**
     * The current position in seconds.
     */
    public double position() {
        return position;
    }

    public void setSurfaceSize(int width, int height) {
    }

    private void doFrame(long frameTimeNanos) {
        Listener l = listener;
        if (!firstFrameDone) {
            firstFrameDone = true;
            if (l != null) {
                l.onFirstFrame();
            }
        }

        synchronized (this) {
            if (paused) {
                lastFrameTimeNanos = -1;
            } else {
                double step = lastFrameTimeNanos < 0 || frameTimeNanos <= lastFrameTimeNanos
                        ? 1d / refreshRate
                        : (frameTimeNanos - lastFrameTimeNanos) / 1e9d;
                position += step;
                lastFrameTimeNanos = frameTimeNanos;
            }
        }

        // Frames drawn over each second of frame time; nothing is ever dropped here.
        if (secondStartNanos < 0) {
            secondStartNanos = frameTimeNanos;
        }
        framesInSecond++;
        if (frameTimeNanos - secondStartNanos >= 1000000000L) {
            if (l != null) {
                l.onRenderDebugUpdate(framesInSecond, 0, 0d);
            }
            framesInSecond = 0;
            secondStartNanos = frameTimeNanos;
        }
    }

    private void shutdown() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    /**
     * Handler on the render thread's Looper; the UI thread sends it frames and the shutdown.
     */
    public static class RenderHandler extends Handler {

        private static final int MSG_DO_FRAME = 1;
        private static final int MSG_SHUTDOWN = 2;

        private final SXRenderThread renderThread;

        RenderHandler(SXRenderThread renderThread) {
            this.renderThread = renderThread;
        }

        public void sendDoFrame(long frameTimeNanos) {
            sendMessage(obtainMessage(MSG_DO_FRAME, (int) (frameTimeNanos >> 32), (int) frameTimeNanos));
        }

        /**
         * Goes ahead of any queued frame, so the thread ends at once and the caller can join it.
         */
        public void sendShutdown() {
            sendMessageAtFrontOfQueue(obtainMessage(MSG_SHUTDOWN));
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DO_FRAME:
                    long frameTimeNanos = (((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xffffffffL);
                    renderThread.doFrame(frameTimeNanos);
                    break;
                case MSG_SHUTDOWN:
                    renderThread.shutdown();
                    break;
            }
        }
    }
}
