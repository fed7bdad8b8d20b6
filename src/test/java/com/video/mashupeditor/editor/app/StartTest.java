/*
 * Checks the app's start under Robolectric: the launcher entry is HomeActivity, the engine data
 * gets installed into a real folder, and My Videos shows its empty state without the fab. A second
 * case uninstalls the engine data and checks that a callback registered in between is called
 * exactly once after a new install.
 */
package com.video.mashupeditor.editor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.meltatia.androidbridge.SXAndroidBridge;
import com.video.mashupeditor.AppTestCase;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class StartTest extends AppTestCase {

    private int notified;
    /**
     * Counts calls, so a second notification would show up as 2.
     */
    private final SXAndroidBridge.InstallationCallback callback = () -> notified++;

    @Test
    public void launcherOpensMyVideosWithItsEmptyStateOnceTheEngineIsInstalled() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(HomeActivity.class.getName(), launcher.activityInfo.name);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        waitForBridge();

        assertTrue(SXAndroidBridge.isInstalled);
        assertTrue(new File(SXAndroidBridge.LIB_DATA_INSTALL_PATH).isDirectory());
        assertTrue(idleUntil(() -> home.findViewById(R.id.emptyState).getVisibility() == View.VISIBLE));
        assertFalse(home.findViewById(R.id.btnFab).isShown());
    }

    @Test
    public void aCallerRegisteredAfterAnUninstallIsNotifiedOnceTheDataIsInstalledAgain() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForBridge();
        // Kept before the uninstall, so the last check looks at the same folder.
        String installPath = SXAndroidBridge.LIB_DATA_INSTALL_PATH;

        new SXAndroidBridge().uninstallLibrary();
        // Waits for the root path to be cleared, marking the uninstall as done, before registering
        // the callback.
        assertTrue(idleUntil(() -> SXAndroidBridge.LIB_ROOT_PATH == null));
        SXAndroidBridge.notifyWhenInstalled(callback);
        assertEquals(0, notified);

        // Installs again into internal storage; only now may the callback run, and only once.
        SXAndroidBridge.initLibrary(home, SXAndroidBridge.INSTALL_INTERNAL, false);
        waitForBridge();
        assertEquals(1, notified);
        assertTrue(new File(installPath).isDirectory());
    }
}
