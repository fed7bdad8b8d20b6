/*
 * Launches the activity that the manifest registers for the launcher, waits for the engine install
 * and for My Videos to settle, then keeps a picture and a text dump of the window for a person to
 * look at. The screenshot and printout come before the assertion, so they are written even when
 * the screen never settled.
 */
package com.video.mashupeditor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, under Robolectric: `mvn test -Dtest=StartApp`.
 * Once My Videos shows its list or its empty state, saves a screenshot of the window as
 * target/start.png and prints the texts it shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the package's own manifest instead of naming a
        // class, so the run follows whatever activity is declared as the entry point.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, launcher.activityInfo.name);
        // setup takes the activity through create, start, resume and visible, so the window has a
        // laid-out decor view to draw.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        waitForBridge();
        boolean shown = idleUntil(() -> {
            View list = activity.findViewById(R.id.rvVideos), emptyState = activity.findViewById(R.id.emptyState);
            // Done when the empty state is shown or the list has at least one row; the instanceof
            // check also covers a list that is not found.
            return emptyState != null && emptyState.isShown() || list instanceof ViewGroup && ((ViewGroup) list).getChildCount() > 0;
        });

        View window = activity.getWindow().getDecorView();
        // Sized from the decor view, which must have been laid out: a width or height of 0 would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.activityInfo.name + ", screenshot in target/start.png");
        printTexts(window);
        assertTrue("My Videos showed neither its list nor its empty state", shown);
    }

    /**
     * A view that is not VISIBLE is skipped along with all its children; only non-empty texts are
     * printed, indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
