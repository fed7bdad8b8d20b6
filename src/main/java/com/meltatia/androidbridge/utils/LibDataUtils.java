package com.meltatia.androidbridge.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meltatia.androidbridge.SXAndroidBridge;
import com.meltatia.androidbridge.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Installs the engine's data (the {@link SXAndroidBridge#DATA_ZIP_NAME} asset) under
 * {@link SXAndroidBridge#LIB_DATA_INSTALL_PATH}, one folder per app version.
 */
public class LibDataUtils {

    private static final String DATA_DIR_PREFIX = "data_";

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the install and cache folders, then unpacks the data zip when the install is missing
     * or forced and drops the folders of older versions. Without the zip in the assets there is
     * nothing to unpack.
     */
    public static void importLibraryDataOnDevice(Context context, boolean forceInstall) throws IOException {
        File installDir = new File(SXAndroidBridge.LIB_DATA_INSTALL_PATH);
        boolean installed = installDir.isDirectory() && installDir.list().length > 0;
        installDir.mkdirs();
        new File(SXAndroidBridge.LIB_CACHE_PATH).mkdirs();

        if (!Arrays.asList(context.getAssets().list("")).contains(SXAndroidBridge.DATA_ZIP_NAME)
                || (installed && !forceInstall)) {
            return;
        }
        unzip(context.getAssets().open(SXAndroidBridge.DATA_ZIP_NAME), installDir);
        Timber.d("Library data unpacked in %s", installDir);

        File[] versions = new File(SXAndroidBridge.LIB_ROOT_PATH).listFiles();
        for (File version : versions) {
            if (version.getName().startsWith(DATA_DIR_PREFIX) && !version.equals(installDir)) {
                delete(version);
            }
        }
    }

    public static void deleteLibraryData() {
        delete(new File(SXAndroidBridge.LIB_ROOT_PATH));
    }

    private static void unzip(InputStream in, File destination) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
