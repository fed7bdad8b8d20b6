package com.video.mashupeditor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.meltatia.androidbridge.SXAndroidBridge;
import com.video.mashupeditor.editor.network.ReplayAPI;
import com.video.mashupeditor.editor.network.ReplayHttpClient;
import com.video.mashupeditor.editor.prefs.DirectorPreferences;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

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
        // A click re-enables ButterKnife's clicks by a post that a test may end before running.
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
    protected static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
