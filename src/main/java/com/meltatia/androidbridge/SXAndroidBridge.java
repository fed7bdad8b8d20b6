package com.meltatia.androidbridge;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.meltatia.androidbridge.python.SXPythonInterpreter;
import com.meltatia.androidbridge.utils.LibDataUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Java bridge to the native sx library.
 */
public class SXAndroidBridge {

    private static final String DEVICE_EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    // These members define the library data file architecture
    public static String FONT_PATH;
    public static String PYTHON_PATH;
    public static String BUNDLE_PATH;
    public static String LIB_DATA_INSTALL_PATH;
    public static String LIB_ROOT_PATH;
    public static String APP_DIR_FILES_PATH; // An accessible root path for the App to store data
    public static String LIB_CACHE_PATH;

    public static final String SHARED_LIBRARY_NAME = "sx-jni";

    public static final String LIB_DIR_NAME = "libsx_data";
    public static final String CACHE_DIR_NAME = "libsx_cache";
    public static final String DATA_ZIP_NAME = LIB_DIR_NAME + ".zip";

    @Retention(RetentionPolicy.SOURCE)
    public @interface InstallMode {
    }

    public static final int INSTALL_INTERNAL = 0;
    public static final int INSTALL_EXTERNAL = 1;

    /**
     * Bound to the Looper of the thread that first loads this class, so install callbacks run on
     * that thread. Loading the class first on a thread without a Looper throws.
     */
    private static final Handler handler = new Handler();

    public static volatile boolean isInstalled = false;

    private static native void nativePipeSTDOutToLogcat();

    private static native void nativePipeSTDErrToLogcat();

    private static native void nativeSetPythonSharedPath(String path);

    private static native void nativeSetTaskManagerCachePath(String path);

    private static native void nativeSetApplicationContext(Context context);

    private static native void nativeSetLogLevel(int level);

    /**
     * Weak references: a callback held by nothing else may be collected and then silently skipped,
     * so callers keep their own reference until notified.
     */
    private static List<WeakReference<InstallationCallback>> installCallbacks = new ArrayList<>();

    /**
     * Initializes the library: native context, paths and data installation.
     * The installMode selects internal or external storage.
     */
    public static void initLibrary(Context appContext, @InstallMode int installMode, boolean forceinstall) {
        // Only the application context is kept, so a passed Activity is not retained by the native
        // side.
        appContext = appContext.getApplicationContext();
        nativeSetApplicationContext(appContext);
        nativeSetLogLevel(2);
        // The paths must be set before PYTHON_PATH is handed to native code below.
        initLibPathsFromContext(appContext, installMode);
        nativeSetPythonSharedPath(SXAndroidBridge.PYTHON_PATH);
        // Returns at once. The data install runs on its own thread, and completion is reported
        // through notifyWhenInstalled.
        manageLibraryData(appContext, forceinstall);
    }

    private static void initLibPathsFromContext(Context appContext, @InstallMode int installMode) {
        String cacheDir;
        if (installMode != INSTALL_INTERNAL) {
            APP_DIR_FILES_PATH = appContext.getExternalFilesDir(null) + File.separator + appContext.getPackageName();
            cacheDir = appContext.getExternalCacheDir().getAbsolutePath();
        } else {
            APP_DIR_FILES_PATH = appContext.getFilesDir().getAbsolutePath();
            cacheDir = appContext.getCacheDir().getAbsolutePath();
        }
        LIB_ROOT_PATH = APP_DIR_FILES_PATH + File.separator + LIB_DIR_NAME + File.separator;
        int appVersion = LibDataUtils.getAppVersionCode(appContext);
        // Versioned by app version code, e.g. code 42 gives ".../libsx_data/data_42/", so a new
        // app version installs into a fresh directory.
        LIB_DATA_INSTALL_PATH = LIB_ROOT_PATH + "data_" + appVersion + File.separator;
        LIB_CACHE_PATH = cacheDir + File.separator + CACHE_DIR_NAME + File.separator;
        PYTHON_PATH = LIB_DATA_INSTALL_PATH;
        FONT_PATH = File.separator + "system" + File.separator + "fonts";
        BUNDLE_PATH = LIB_DATA_INSTALL_PATH;
    }

    private static void manageLibraryData(Context appContext, boolean forceinstall) {
        new Thread(new InstallRunnable(appContext, forceinstall)).start();
    }

    /**
     * Imports and installs the zipped library data files in the background,
     * then notifies the registered callbacks on the handler.
     */
    static final class InstallRunnable implements Runnable {

        final Context appContext;
        final boolean forceInstall;

        InstallRunnable(Context appContext, boolean forceInstall) {
            this.appContext = appContext;
            this.forceInstall = forceInstall;
        }

        @Override
        public void run() {
            // Any failure is only logged. No notifier is posted, so isInstalled stays false and
            // registered callbacks are never called.
            try {
                // Install or validate data installation
                LibDataUtils.importLibraryDataOnDevice(appContext, forceInstall);

                // Create libsx cache tree
                nativeSetTaskManagerCachePath(LIB_CACHE_PATH + "tasks");
                pythonPrefetch();
                // Posted only after the import and the prefetch have returned, so callbacks run
                // once the data is in place.
                handler.post(new InstalledNotifier());
                Log.e("---PYINst", "---->Installed");
            } catch (Throwable t) {
                Log.e("---PythonPre", "Install failed", t);
            }
        }

        class InstalledNotifier implements Runnable {

            @Override
            public void run() {
                synchronized (SXAndroidBridge.class) {
                    notifyInstallation();
                    // Set after the list has been drained, under the lock notifyWhenInstalled takes,
                    // so a registration from any thread cannot fall between the two steps.
                    isInstalled = true;
                }
                Timber.d("Successfully installed on %s", LIB_DATA_INSTALL_PATH);
            }
        }
    }

    public static void pythonPrefetch() {
        Log.e("---->", "PreFetch");
        SXPythonInterpreter.executeFunction("dummy_preload", "director.api.mobile", null, null);
    }

    /**
     * This is a small helper which simply forwards stdout/stderr of the native code (C++) to {@link Log}
     */
    private void redirectStdoutToLogcat() {
        // pipe stdout and stderr of the native code to logcat
        // create and start both threads
        new StdoutPipeThread().start();
        new StderrPipeThread().start();
    }

    final class StdoutPipeThread extends Thread {
        public void run() {
            nativePipeSTDOutToLogcat();
        }
    }

    final class StderrPipeThread extends Thread {
        public void run() {
            nativePipeSTDErrToLogcat();
        }
    }

    private static void notifyInstallation() {
        for (int i = 0; i < installCallbacks.size(); i++) {
            InstallationCallback callback = installCallbacks.get(i).get();
            if (callback != null) {
                callback.onSXDataInstalled();
            }
        }
        // The list serves a single notification. Later registrations go through the isInstalled
        // branch until an uninstall clears it.
        installCallbacks.clear();
    }

    public static synchronized void notifyWhenInstalled(InstallationCallback callback) {
        if (isInstalled) {
            // Installation already done, notify callback
            callback.onSXDataInstalled();
        } else {
            // Installation in progress, add this listener to this list
            // it will be called later
            installCallbacks.add(new WeakReference<>(callback));
        }
    }

    public void uninstallLibrary() {
        isInstalled = false;
        new Thread(new UninstallRunnable()).start();
    }

    final class UninstallRunnable implements Runnable {

        @Override
        public void run() {
            // Clearing the paths makes checkInitialization fail until initLibrary runs again.
            LibDataUtils.deleteLibraryData();
            BUNDLE_PATH = null;
            FONT_PATH = null;
            LIB_CACHE_PATH = null;
            PYTHON_PATH = null;
            LIB_DATA_INSTALL_PATH = null;
            LIB_ROOT_PATH = null;
        }
    }

    // ------------------------------------ Load native libs

    static {
        // Libraries are loaded before those that link against them, with the JNI library last.
        // Keep this order when adding one.
        System.loadLibrary("fribidi");
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("avdevice");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("avfilter");
        System.loadLibrary(SHARED_LIBRARY_NAME);
    }

    public static void checkInitialization() {
        // LIB_ROOT_PATH is set synchronously by initLibrary, so passing this check does not mean
        // the data install has finished.
        if (LIB_ROOT_PATH == null) {
            throw new RuntimeException("SXAndroidBridge install path is null " +
                    "(Did you call initLibrary(...) ?)");
        }
    }

    public interface InstallationCallback {
        void onSXDataInstalled();
    }
}
