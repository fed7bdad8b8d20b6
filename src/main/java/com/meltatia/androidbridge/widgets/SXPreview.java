package com.meltatia.androidbridge.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Choreographer;
import android.view.Display;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltatia.androidbridge.SXAndroidBridge;
import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXProject;
import com.meltatia.androidbridge.python.SXPythonInterpreter;
import com.meltatia.androidbridge.rendering.SXRenderThread;

import java.util.Locale;

/**
 * A FrameLayout hosting a TextureView and the render thread in charge of native rendering.
 */
public class SXPreview extends FrameLayout implements
        Choreographer.FrameCallback,
        TextureView.SurfaceTextureListener,
        MediaController.MediaPlayerControl,
        SXAndroidBridge.InstallationCallback, SXRenderThread.Listener {

    /**
     * Render output height is capped at this value; width follows from the project ratio.
     */
    public static final int MAX_RENDERING_HEIGHT = 640;
    public static final String STATE_SEEK_POSITION = "STATE_SEEK_POSITION";

    private Listener listener;

    private TextView debugRenderView;
    private TextView debugStateTextView;

    /**
     * A TextureView is a rendering surface that allows you to show an SurfaceTexture.
     */
    private TextureView textureView;

    /**
     * Whether rendering is paused.
     */
    private boolean isPaused = false;

    /**
     * Aspect ratio of the project, as width and height.
     */
    private double ratio[] = {1, 1};

    /**
     * The container for GL rendering.
     */
    private SXRenderThread sxRenderThread;

    /**
     * Holds the current project when the preview is playing.
     */
    private SXDirectorInput sxDirectorInput;

    /**
     * The position in second to seek.
     */
    private double seekTime = 0;

    /**
     * Id of the precompute (making duration) Python call Future
     */
    private String pyCallIdentifier;

    /**
     * Overlay progress view and animation
     */
    private View progressView;
    private Animation progressViewAnimation;

    /**
     * Overlay pause icon view
     */
    private View pauseView;

    /**
     * Overlay error message view
     */
    private View errorView;

    /**
     * An array containing for each asset the absolute end time.
     */
    private double assetTimes[];

    /**
     * Asset to seek at startup
     */
    private int startAsset = -1;

    public SXPreview(Context context) {
        super(context);
    }

    public SXPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SXPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SXPreview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Width over height, e.g. {16, 9} gives about 1.778.
     */
    private double getRatio() {
        return ratio[0] / ratio[1];
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setKeepScreenOn(true);

        // Overlays are looked up by framework ids and may be absent; the show and hide helpers
        // skip missing ones.
        progressView = findViewById(android.R.id.progress);
        pauseView = findViewById(android.R.id.button1);
        errorView = findViewById(android.R.id.message);
    }

    private void setUpRenderDebugViews() {
        debugRenderView = new TextView(getContext());
        debugRenderView.setBackgroundColor(Color.GRAY);
        addView(debugRenderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    private void setUpStateTextView() {
        debugStateTextView = new TextView(getContext());
        debugStateTextView.setBackgroundColor(Color.GRAY);
        addView(debugStateTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
    }

    /*===============================================
     *                  Surface
     ===============================================*/

    /**
     * Takes a project and loads it into the preview view once the bridge data is installed.
     * @param project : The project
     */
    public void load(SXProject project) {
        load(new SXDirectorInput(project));
    }

    /**
     * Loads a director input into the preview, keeping the current seek time.
     * @param sxInput : The input
     */
    public void load(SXDirectorInput sxInput) {
        load(sxInput, false);
    }

    public void load(SXDirectorInput sxInput, boolean forceToZero) {
        Log.d("Preview load","");
        this.sxDirectorInput = sxInput;
        double new_ratio[] = sxInput.parameters.getRatio();
        // Only a changed ratio needs a new layout, since onMeasure derives the size from it.
        if (new_ratio[0] != ratio[0] || new_ratio[1] != ratio[1]) {
            this.ratio = new_ratio;
            requestLayout();
        }
        // Without forceToZero the previous seek time is kept, so a reload resumes where playback
        // was.
        if (forceToZero) {
            seekTime = 0;
        }
        showProgress();
        hideError();
        // If the bridge is not already installed, we will get a callback when it is.
        SXAndroidBridge.notifyWhenInstalled(this);
    }

    @Override
    public void onSXDataInstalled() {
        setUpTextureView();
    }

    private void setUpTextureView() {
        // Any previous texture view is removed first. Detaching it ends in
        // onSurfaceTextureDestroyed, which stops the old render thread.
        destroySurface();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        // Index 0 keeps the texture below the progress, pause and error overlays, which
        // FrameLayout draws later.
        addView(textureView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the texture view if it is attached.
     */
    private boolean destroySurface() {
        if (!isTextureViewAttached()) {
            return false;
        } else {
            removeView(textureView);
            return true;
        }
    }

    private boolean isTextureViewAttached() {
        // Returns false for a null view or one that is not a child.
        return indexOfChild(textureView) >= 0;
    }

    /*===============================================
     *               Texture Listeners
     ===============================================*/

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d("Surface ","Texture size changed %sx%s" + width + height);
        if (sxRenderThread != null)
            sxRenderThread.setSurfaceSize(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        showProgress();
        // Example: ratio 16:9 with surface height 1080 gives 1137x640; with height 480 it gives
        // 853x480.
        int dims[] = getRenderDimensions(width, height);
        // We are going to enforce a certain output size.
        sxDirectorInput.parameters.width = dims[0];
        sxDirectorInput.parameters.height = dims[1];
        Log.e("----->", "InitPreview");
        // The render thread still gets the full surface size; only the project output size is
        // capped.
        initPreview(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d("Surface", " texture is destroyed. Start releasing all resources.");
        // Drops the pending end-times call started in initPreview.
        SXPythonInterpreter.cancelCall(pyCallIdentifier);
        finishRenderThread(surfaceTexture);
        assetTimes = null;
        hidePauseAction();
        resetStatsViews();
        // The application can now release its own things
        if (listener != null) listener.onProjectDestroyed();
        // Returning false keeps TextureView from releasing the texture itself.
        return false; // The surface texture is released in finishRenderThread.
    }

    private void finishRenderThread(SurfaceTexture surfaceTexture) {
        if (sxRenderThread != null) {
            SXRenderThread.RenderHandler renderHandler = sxRenderThread.getHandler();
            if (renderHandler != null) {
                // Shutdown is sent before the texture is released and the UI thread blocks in join
                // until the render thread exits. With no handler the thread is not joined but is
                // still dropped.
                renderHandler.sendShutdown();
                surfaceTexture.release();
                try {
                    Log.d("Wait", " for render thread to stop. Freezing UI thread.");
                    sxRenderThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            sxRenderThread = null;
            Choreographer.getInstance().removeFrameCallback(this);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /*===============================================
     *                  Project init
     ===============================================*/

    private int[] getRenderDimensions(int width, int height) {
        return new int[] {
                (int) (Math.min(height, MAX_RENDERING_HEIGHT) * getRatio()),
                Math.min(height, MAX_RENDERING_HEIGHT)
        };
    }

    /**
     * Initializes the preview and computes assets' time for the render thread
     * @param surface SurfaceTexture for OpenGL rendering
     * @param width width of the canvas available for the texture
     * @param height height of the canvas available for the texture
     */
    private void initPreview(final SurfaceTexture surface, final int width, final int height) {
        // The same JSON, with width and height set just before, goes to both the Python call and
        // the render thread. A null result leaves the progress overlay showing.
        final String json = sxDirectorInput.toJson();
        Log.e("---->TOJson", json);
        if (json != null) {
            pyCallIdentifier = SXPythonInterpreter.executeFunction(
                    "get_elements_end_times",
                    "director.api.mobile",
                    new String[] {json},
                    new SXPythonInterpreter.Listener() {
                        @Override
                        public void onSuccess(String funcName, String results) {
                            Log.e("Asset times: %s", results);
                            Gson gson = new Gson();
                            // Cumulative end times in seconds per asset, e.g. [3.0, 7.5, 10.0]
                            // means assets of 3, 4.5 and 2.5 s and a 10000 ms duration.
                            assetTimes = gson.fromJson(results, double[].class);
                            // A pending asset seek sets seekTime here, before initRenderThread
                            // passes it as the start position.
                            if (startAsset >= 0) seekToAsset(startAsset, true);
                            notifyDurationReady();
                            initRenderThread(json, surface, width, height);
                        }

                        @Override
                        public void onError(String funcName, String message) {
                            Log.e("--->",funcName+"----"+message);
                            SXPreview.this.onError(message);
                        }
                    });
        }
    }

    private void initRenderThread(String json, SurfaceTexture surface, int width, int height) {
        sxRenderThread = SXRenderThread.newInstance(
                json,
                getDisplayRefreshRate(getContext()),
                seekTime,
                surface,
                width,
                height);
        sxRenderThread.setListener(this);
        sxRenderThread.start();
        // A pause requested before the thread existed is applied right after it starts.
        if (isPaused) sxRenderThread.pause();
    }

    /**
     * Resets the views informing about rendering
     */
    public void resetStatsViews() {
        if (debugStateTextView != null) debugStateTextView.setText(null);
        if (debugRenderView != null) debugRenderView.setText(null);
    }

    /**
     * Seeks to an asset. If the asset times are not known yet, the asset is kept for later.
     *
     * @param index Index of the asset to seek to.
     * @param atBeginning Seek to the start of the asset instead of shortly after it.
     */
    public void seekToAsset(int index, boolean atBeginning) {
        int time;
        double start = 0;
        // Unknown times or an out-of-range index keep the index until the times arrive.
        if (assetTimes == null || index < 0 || index >= assetTimes.length) {
            startAsset = index;
        } else {
            if (index > 0) {
                start = assetTimes[index - 1];
            }
            if (atBeginning) {
                time = (int) (start * 1000);
            }
            else {
                // Lands 1 s into the asset, or at its middle if shorter than 2 s. With [3.0, 7.5,
                // 10.0], index 1 gives min(4.0, 5.25) = 4.0 s, i.e. 4000 ms.
                double target = Math.min(start + 1, start + (assetTimes[index] - start) / 2);
                time = (int) (target * 1000);
            }
            seekTo(time);
            startAsset = -1;
        }
    }

    /**
     * Gets the index of the current asset according to the current position
     * @return Index of the current asset in the director input
     */
    public int getCurrentAssetIndex() {
        int index = 0;
        if (assetTimes != null) {
            int edge;
            int currentPosition = getCurrentPosition();
            // A position equal to an end time belongs to the next asset. Past the last end, the
            // pending start asset or 0 is returned.
            for (int i=0; i<assetTimes.length; i++) {
                edge = (int) (assetTimes[i] * 1000);
                if (currentPosition < edge) {
                    return i;
                }
            }
        }
        if (startAsset >= 0) {
            index = startAsset;
        }
        return index;
    }

    /**
     * Resumes rendering if it is paused.
     */
    @Override
    public void start() {
        if (isPaused) {
            isPaused = false;
            hidePauseAction();
            if (sxRenderThread != null) {
                sxRenderThread.play();
                setStateText("Playing");
            }
        }
    }

    /**
     * Pauses the rendering thread.
     */
    @Override
    public void pause() {
        if (!isPaused) {
            isPaused = true;
            showPauseAction();
            if (sxRenderThread != null) {
                sxRenderThread.pause();
                // Keeps the live position, so saved state and a reload resume where playback
                // stopped even when nobody polled it.
                seekTime = sxRenderThread.position();
            }
            Log.d("Paused","");
            setStateText("Paused");
        }
    }

    @Override
    public int getDuration() {
        if (assetTimes != null) {
            // The last end time is the total duration.
            return (int) (assetTimes[assetTimes.length-1] * 1000);
        } else {
            return 0;
        }
    }

    /**
     * Returns the current position in milliseconds.
     */
    @Override
    public int getCurrentPosition() {
        if (sxRenderThread != null) {
            // Refreshing seekTime from the thread makes saved state and the next render thread
            // start from the live position.
            seekTime = sxRenderThread.position();
        }
        return (int) (seekTime * 1000);
    }

    /**
     * Seek process to a certain position (in milliseconds)
     *
     * @param msec position in milliseconds
     */
    @Override
    public void seekTo(int msec) {
        // Example: 2500 ms becomes 2.5 s.
        seekTime = msec / 1000d;
        if (sxRenderThread != null) {
            sxRenderThread.seek(seekTime);
        }
    }

    @Override
    public boolean isPlaying() {
        return !isPaused && isRendering();
    }

    public boolean isRendering() {
        // Rendering counts as started once the first frame has hidden the progress overlay, or,
        // without that overlay, once a render thread exists.
        return progressView == null ? sxRenderThread != null : progressView.getVisibility() != View.VISIBLE;
    }

    public void togglePause() {
        // Toggling is ignored until the first frame is shown.
        if (!isRendering()) {
            return;
        }
        if (isPaused) {
            // start render thread, logically resumes.
            start();
        } else {
            // stop render thread, pauses.
            pause();
        }
    }

    public void stop() {
        hideProgress();
        destroySurface();
    }

    /*===============================================
     *             Choreographer / Render
     ===============================================*/

    /**
     * Called when the display is refreshed.
     * @param frameTimeNanos frame time in nanoseconds
     */
    @Override
    public void doFrame(long frameTimeNanos) {
        // The callback reposts itself each vsync while the thread has a handler.
        // ReadyToDrawRunnable starts the chain; finishRenderThread removes it.
        if (sxRenderThread != null) {
            SXRenderThread.RenderHandler renderHandler = sxRenderThread.getHandler();
            if (renderHandler != null) {
                // While rendering, notify choreographer to call us back
                Choreographer.getInstance().postFrameCallback(this);
                renderHandler.sendDoFrame(frameTimeNanos);
            }
        }
    }

    @Override
    public void readyToDraw() {
        // Render thread callbacks are posted so view changes and Choreographer.getInstance, which
        // is per thread, run on the UI thread.
        post(new ReadyToDrawRunnable());
    }

    @Override
    public void onRenderDebugUpdate(int fps, int drop, double dropRate) {
        // Locale.US keeps '.' as the decimal separator.
        final String format = String.format(Locale.US, "%1$dfps-%2$ddrop-%3$.2f", fps, drop, dropRate);
        post(new Runnable() {
            @Override
            public void run() {
                if (debugRenderView != null) {
                    debugRenderView.setText(format);
                }
            }
        });
    }

    @Override
    public void onFirstFrame() {
        post(new FirstFrameRunnable());
    }

    /**
     * Shows the error view and removes the render surface.
     */
    @Override
    public void onError(String message) {
        // Also reached from the Python error callback; posting moves the work to the UI thread.
        Log.e("First"," frame callback");
        post(new ErrorRunnable());
    }

    /*===============================================
     *             Progress / Pause
     ===============================================*/

    /**
     * Notifies the listener that the duration of the project is ready
     */
    private void notifyDurationReady() {
        post(new DurationReadyRunnable());
    }

    private void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
            if (progressViewAnimation != null) {
                progressView.startAnimation(progressViewAnimation);
            }
        }
    }

    private void hideProgress() {
        if (progressView != null) {
            progressView.clearAnimation();
            progressView.setVisibility(GONE);
        }
    }

    private void showPauseAction() {
        if (pauseView != null && isRendering()) {
            pauseView.setVisibility(VISIBLE);
            // Clears a HidePauseListener left by an earlier hide, which would otherwise set the
            // view GONE when this fade-in ends.
            pauseView.animate().setListener(null).alpha(1).setDuration(150);
        }
    }

    class HidePauseListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animator) {
            pauseView.setVisibility(GONE);
        }
    }

    private void hidePauseAction() {
        if (pauseView != null) {
            // The view stays visible while fading out; HidePauseListener sets it GONE at the end.
            pauseView.setVisibility(VISIBLE);
            pauseView.animate()
                    .setListener(null)
                    .alpha(0)
                    .setDuration(150)
                    .setListener(new HidePauseListener());
        }
    }

    private void showError() {
        if (errorView != null) errorView.setVisibility(VISIBLE);
    }

    private void hideError() {
        if (errorView != null) errorView.setVisibility(GONE);
    }

    private void setStateText(String statement) {
        if (debugStateTextView != null) {
            debugStateTextView.setText(statement);
        }
    }

    public static double getDisplayRefreshRate(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        return display.getRefreshRate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightMeasureSpec == 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / getRatio()), MeasureSpec.getMode(widthMeasureSpec)));
        }
        else if (widthMeasureSpec == 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * getRatio()), MeasureSpec.getMode(heightMeasureSpec)), heightMeasureSpec);
        }
        else {
            // Fits the largest size with the project ratio inside the bounds. With 16:9, 1080x1920
            // gives 1080x607 and 1920x900 gives 1600x900.
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            int width = maxWidth;
            int height = (int) (width * (1d / getRatio()));
            if (height > maxHeight) {
                height = maxHeight;
                width = (int) (height * getRatio());
            }
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setProgressAnimation(int animationId) {
        // An id of 0 or less keeps the current animation.
        if (animationId > 0) {
            progressViewAnimation = AnimationUtils.loadAnimation(getContext(), animationId);
        }
    }

    /**
     * Shows or hides debugging textviews displaying render status
     * @param show   Debug views to show or hide
     */
    public void showDebugViews(boolean show) {
        // Existing debug views are removed first so repeated calls do not stack them.
        removeView(debugRenderView);
        removeView(debugStateTextView);
        if (show) {
            setUpRenderDebugViews();
            setUpStateTextView();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onFirstFrame();

        void onReadyToDraw();

        void onDurationReady();

        void onProjectDestroyed();

    }

    /*===============================================
       *             Save / Restore
       ===============================================*/

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        // Only the seek position is saved; after restore, the next load without forceToZero starts
        // rendering there.
        bundle.putDouble(STATE_SEEK_POSITION, seekTime);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            state = bundle.getParcelable("superState");
            seekTime = bundle.getDouble(STATE_SEEK_POSITION);
        }
        super.onRestoreInstanceState(state);
    }

    /*=======================================================
      *             MediaController Interactions
      =======================================================*/

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /*----------------------------------------
     *             Inner classes
     ---------------------------------------*/

    class ReadyToDrawRunnable implements Runnable {

        @Override
        public void run() {
            setStateText(isPaused ? "Paused":"Playing");
            Log.d("RenderThread ","");
            Choreographer.getInstance().postFrameCallback(SXPreview.this);
            if (listener != null) {
                listener.onReadyToDraw();
            }
        }

    }

    class FirstFrameRunnable implements Runnable {

        @Override
        public void run() {
            hideProgress();
            hideError();
            // Coming after hideProgress, this makes isRendering true, so the pause icon can show.
            if (isPaused) {
                showPauseAction();
            }
            if (listener != null) {
                listener.onFirstFrame();
            }
        }

    }

    /**
     * Shows the error view and removes the render surface.
     */
    class ErrorRunnable implements Runnable {

        @Override
        public void run() {
            Log.e("--->","Error Run");
            SXPreview.this.showError();
            SXPreview.this.hideProgress();
            // Removing the surface triggers render thread shutdown through
            // onSurfaceTextureDestroyed.
            SXPreview.this.destroySurface();
        }

    }

    class DurationReadyRunnable implements Runnable {

        @Override
        public void run() {
            if (listener != null) {
                listener.onDurationReady();
            }
        }

    }

}
