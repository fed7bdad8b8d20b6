package com.video.mashupeditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.meltatia.androidbridge.SXAndroidBridge;
import com.video.mashupeditor.editor.network.ReplayAPI;
import com.video.mashupeditor.editor.network.ReplayHttpClient;
import com.video.mashupeditor.editor.prefs.DirectorPreferences;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app's own Application. Robolectric creates the Application again
 * for each test of a JVM, while a device starts it once per process: after each test, the
 * process-wide state that a new process would not have is put back as it was.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void endProcess() throws Exception {
        setStatic(ReplayAPI.class, "instance", null);
        setStatic(ReplayHttpClient.class, "instance", null);
        setStatic(SXAndroidBridge.class, "installCallbacks", new ArrayList<>());
        setStatic(SXAndroidBridge.class, "isInstalled", false);
        setStatic(DirectorPreferences.class, "directorInput", null);
        setStatic(DirectorPreferences.class, "exportQuality", 0);
        setStatic(DirectorPreferences.class, "aspectRatio", null);
        setStatic(Glide.class, "glide", null);
        // Receivers of screens that a test left open would hear the next test's broadcasts.
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        // ButterKnife's click debouncing is turned back on by a message to the main looper, which
        // Robolectric drops at the end of a test.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper until the engine's data install, started by the Application, is done.
     */
    protected static void waitForBridge() throws InterruptedException {
        for (int i = 0; i < 200 && !SXAndroidBridge.isInstalled; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper, letting background work (loaders, engine calls) answer, until the
     * condition holds or five seconds have passed.
     */
    protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /**
     * Like idleUntil, with the clock moved on by a frame each time: with the Choreographer paused,
     * layout (and so a list's rows) waits for a frame.
     */
    protected static boolean framesUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /**
     * A small photo of one solid colour, as a PNG file's bytes.
     */
    protected static InputStream png() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * The intent as another process gets it, through a Parcel.
     */
    protected static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
